/*
 * Holds the follow text, user icon, info text and user name views of one header layout as public
 * final fields over the data binding base class.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.RiserUserIcon;

public abstract class AbstractFeedHeaderBinding extends ViewDataBinding {
    public final MaterialTextView followTextView;
    public final RiserUserIcon iconView;
    public final MaterialTextView infoTextView;
    public final MaterialTextView userNameTextView;

    /**
     * Three of the arguments are MaterialTextViews, so only their order (follow first, then info
     * and name after the icon) keeps each field on the right view.
     */
    protected AbstractFeedHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialTextView _followTextView, RiserUserIcon _iconView, MaterialTextView _infoTextView, MaterialTextView _userNameTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.followTextView = _followTextView;
        this.iconView = _iconView;
        this.infoTextView = _infoTextView;
        this.userNameTextView = _userNameTextView;
    }
}
