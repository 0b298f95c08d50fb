/*
 * Exposes the image, title, subtitle and avatar views of one layout, plus a PackViewModel slot.
 * setViewData is left abstract, and getViewData only returns the protected viewData field, so it
 * stays null until a subclass assigns it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.PackViewModel;

import com.ixrivik.customeview.RiserUserIcon;

public abstract class AbstractAvatarBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final RiserUserIcon avatarView;
    /**
     * Protected so that an implementation of setViewData can write it; nothing in this class
     * assigns it.
     */
    protected PackViewModel viewData;

    protected AbstractAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView _imageView, TextView _titleView, TextView _subtitleView, RiserUserIcon _avatarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = _imageView;
        this.titleView = _titleView;
        this.subtitleView = _subtitleView;
        this.avatarView = _avatarView;
    }

    public abstract void setViewData(PackViewModel packViewModel);

    public PackViewModel getViewData() {
        return this.viewData;
    }
}
