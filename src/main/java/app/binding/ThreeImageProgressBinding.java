/*
 * Abstract base for a binding that exposes three ImageViews and a circular progress indicator as
 * public final fields. Subclasses must pass them in constructor order: icRemove, ivAdd, ivPhoto,
 * then the indicator, which differs from the field order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ThreeImageProgressBinding extends ViewDataBinding {
    public final ImageView icRemove;
    public final ImageView ivPhoto;
    public final ImageView ivAdd;
    public final CircularProgressIndicator loadingIndicator;

    protected ThreeImageProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icRemove,
            ImageView ivAdd, ImageView ivPhoto, CircularProgressIndicator loadingIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icRemove = icRemove;
        this.ivAdd = ivAdd;
        this.ivPhoto = ivPhoto;
        this.loadingIndicator = loadingIndicator;
    }
}
