/*
 * Abstract binding base that keeps two ImageViews, leftIcon and imageView, and a MaterialTextView,
 * purchaseYear, from an inflated layout, and passes its other arguments to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class CaptionIconBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.google.android.material.textview.MaterialTextView purchaseYear;
    @NonNull
    public final android.widget.ImageView leftIcon;
    @NonNull
    public final android.widget.ImageView imageView;

    /**
     * The parameter order is leftIcon, imageView, then purchaseYear, which differs from the field
     * order; subclasses must pass the views in this order.
     */
    protected CaptionIconBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView leftIcon
        , android.widget.ImageView imageView
        , com.google.android.material.textview.MaterialTextView purchaseYear
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.imageView = imageView;
        this.purchaseYear = purchaseYear;
    }
}
