package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Base binding for a caption with an icon on each side.
 */
public abstract class CaptionIconBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.google.android.material.textview.MaterialTextView captionText;
    @NonNull
    public final android.widget.ImageView leftIcon;
    @NonNull
    public final android.widget.ImageView rightIcon;

    /**
     * Parameters put the icons first and the caption last, unlike the field order.
     */
    protected CaptionIconBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView leftIcon
        , android.widget.ImageView rightIcon
        , com.google.android.material.textview.MaterialTextView captionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.captionText = captionText;
    }
}
