/*
 * Abstract view holder for a trip summary: a ConstraintLayout container, a card, and six text
 * views for title, value, unit, label, caption and footer. After ViewDataBinding receives the
 * component, root and observed-field count, the constructor stores each view in a public final
 * field.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public abstract class TripSummaryBinding extends ViewDataBinding {

    public final ConstraintLayout container;
    public final MaterialCardView card;
    public final MaterialTextView titleText;
    public final MaterialTextView valueText;
    public final MaterialTextView unitText;
    public final MaterialTextView labelText;
    public final MaterialTextView captionText;
    public final MaterialTextView footerText;

    /**
     * The six MaterialTextView parameters are indistinguishable to the compiler, so a subclass
     * must pass them in the order title, value, unit, label, caption, footer.
     */
    protected TripSummaryBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout container
        , MaterialCardView card
        , MaterialTextView titleText
        , MaterialTextView valueText
        , MaterialTextView unitText
        , MaterialTextView labelText
        , MaterialTextView captionText
        , MaterialTextView footerText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.card = card;
        this.titleText = titleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.labelText = labelText;
        this.captionText = captionText;
        this.footerText = footerText;
    }

}
