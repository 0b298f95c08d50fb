/*
 * Holds the three views of a follow-user row, a FollowButtonView, a name text and a RiserUserIcon,
 * as final fields a subclass fills once.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.FollowButtonView;
import com.ixrivik.customeview.RiserUserIcon;

public abstract class FollowUserBinding extends ViewDataBinding {

    public final FollowButtonView followButton;

    public final MaterialTextView nameText;

    public final RiserUserIcon userIcon;

    protected FollowUserBinding(Object obj, View view, int i, FollowButtonView followButton, MaterialTextView nameText, RiserUserIcon userIcon) {
        super(obj, view, i);
        this.followButton = followButton;
        this.nameText = nameText;
        this.userIcon = userIcon;
    }
}
