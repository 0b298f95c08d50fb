/*
 * Holds a card with an icon, a value text, a divider and an action button, assigned once from the
 * constructor arguments for callers to read directly.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CardActionBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton actionButton;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    public final View divider;
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView valueText;

    /**
     * Arguments arrive as divider, actionButton, valueText, iconImage, cardView, unlike the field
     * order. divider is typed as a plain View, so any view can be passed in that position.
     */
    protected CardActionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , com.google.android.material.button.MaterialButton actionButton
        , com.google.android.material.textview.MaterialTextView valueText
        , android.widget.ImageView iconImage
        , com.google.android.material.card.MaterialCardView cardView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.divider = divider;
        this.iconImage = iconImage;
        this.valueText = valueText;
    }
}
