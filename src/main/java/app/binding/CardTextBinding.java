/*
 * Abstract holder for a layout with one card and two text views. The constructor forwards the
 * component, root and observed-field count to ViewDataBinding and stores each view in a public
 * final field.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public abstract class CardTextBinding extends ViewDataBinding {

    public final MaterialCardView card;
    public final MaterialTextView titleText;
    public final MaterialTextView valueText;

    protected CardTextBinding(Object bindingComponent, View root, int localFieldCount
        , MaterialCardView card
        , MaterialTextView titleText
        , MaterialTextView valueText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.card = card;
        this.titleText = titleText;
        this.valueText = valueText;
    }

}
