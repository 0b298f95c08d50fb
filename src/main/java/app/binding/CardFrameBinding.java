/*
 * Holds typed references to the views of a card layout: the card container, an icon, title and
 * subtitle texts, and a frame for further content. A subclass finds the views and passes them to
 * the protected constructor, which hands the binding component, root and observed-field count to
 * ViewDataBinding and stores each view in a final public field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CardFrameBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconImage;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView titleText;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView subtitleText;
    @NonNull
    public final android.widget.FrameLayout contentFrame;

    /**
     * The parameter order differs from the field order, so callers must follow this parameter
     * list.
     */
    protected CardFrameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textview.MaterialTextView titleText
        , android.widget.FrameLayout contentFrame
        , com.google.android.material.card.MaterialCardView cardView
        , androidx.appcompat.widget.AppCompatImageView iconImage
        , com.google.android.material.textview.MaterialTextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.cardView = cardView;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }
}
