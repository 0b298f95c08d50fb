/*
 * Abstract data-binding base for a card layout with a divider, an action button, a label and the
 * card view itself; a concrete subclass passes all four views in once, and callers read them
 * directly.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public abstract class CardContentBinding extends ViewDataBinding {
    public final View dividerView;
    public final MaterialButton btnAction;
    public final MaterialTextView tvLabel;
    public final MaterialCardView cardContent;


    /**
     * Views are assigned in argument order; dividerView is typed as plain View, so any view type
     * is accepted there.
     */
    protected CardContentBinding(Object _bindingComponent, View _root, int _localFieldCount, View dividerView, MaterialButton btnAction, MaterialTextView tvLabel, MaterialCardView cardContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.btnAction = btnAction;
        this.tvLabel = tvLabel;
        this.cardContent = cardContent;
    }
}
