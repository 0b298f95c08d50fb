/*
 * Holds the cover image, follow button, title, followers and following text views, avatar and bio
 * of one profile card as public final fields over the data binding base class.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.FollowButtonView;
import com.ixrivik.customeview.RiserUserIcon;

public abstract class AbstractProfileCardBinding extends ViewDataBinding {
    public final ImageView coverImage;
    public final FollowButtonView followButton;
    public final MaterialTextView titleView;
    public final MaterialTextView followersView;
    public final MaterialTextView followingView;
    public final RiserUserIcon avatarView;
    public final MaterialTextView bioView;

    /**
     * Four arguments are MaterialTextViews (title, followers, following, bio). A subclass must
     * keep this exact order, or those fields will point at each other's views.
     */
    protected AbstractProfileCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView _coverImage, FollowButtonView _followButton, MaterialTextView _titleView, MaterialTextView _followersView, MaterialTextView _followingView, RiserUserIcon _avatarView, MaterialTextView _bioView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = _coverImage;
        this.followButton = _followButton;
        this.titleView = _titleView;
        this.followersView = _followersView;
        this.followingView = _followingView;
        this.avatarView = _avatarView;
        this.bioView = _bioView;
    }
}
