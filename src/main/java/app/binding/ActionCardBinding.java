/*
 * Abstract base binding that holds four card views as public final fields, set once in the
 * constructor for subclasses and callers to read.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class ActionCardBinding extends ViewDataBinding {
    public final MaterialButton primaryButton;
    public final ImageView cardImage;
    public final MaterialCardView cardView;
    public final MaterialButton secondaryButton;

    /**
     * Forwards the component, root view and local observable count to ViewDataBinding, then stores
     * the four views in the order the subclass passes them.
     */
    protected ActionCardBinding(Object dataBindingComponent, View root, int localFieldCount, MaterialButton primaryButton, ImageView cardImage, MaterialCardView cardView, MaterialButton secondaryButton) {
        super(dataBindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.cardImage = cardImage;
        this.cardView = cardView;
        this.secondaryButton = secondaryButton;
    }
}
