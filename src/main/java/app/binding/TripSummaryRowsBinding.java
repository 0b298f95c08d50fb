/*
 * Abstract data-binding base for a summary table of MaterialTextView labels and values separated
 * by divider views. A concrete subclass passes the twelve views to the protected constructor,
 * which initialises ViewDataBinding and then stores them.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class TripSummaryRowsBinding extends ViewDataBinding {
    public final MaterialTextView firstLabel;

    public final View firstDivider;

    public final MaterialTextView firstValue;

    public final MaterialTextView secondLabel;

    public final View secondDivider;

    public final MaterialTextView secondValue;

    public final MaterialTextView thirdLabel;

    public final View thirdDivider;

    public final MaterialTextView fourthLabel;

    public final MaterialTextView fourthValue;

    public final View fifthDivider;

    public final MaterialTextView fifthValue;

    /**
     * The order is label, divider, value for the first two rows. The third row has no value
     * argument, the fourth has no divider, and the fifth has no label. A subclass must match this
     * uneven sequence exactly, because same-typed arguments are only told apart by position.
     */
    protected TripSummaryRowsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialTextView firstLabel, View firstDivider, MaterialTextView firstValue,
        MaterialTextView secondLabel, View secondDivider, MaterialTextView secondValue,
        MaterialTextView thirdLabel, View thirdDivider, MaterialTextView fourthLabel,
        MaterialTextView fourthValue, View fifthDivider, MaterialTextView fifthValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstLabel = firstLabel;
        this.firstDivider = firstDivider;
        this.firstValue = firstValue;
        this.secondLabel = secondLabel;
        this.secondDivider = secondDivider;
        this.secondValue = secondValue;
        this.thirdLabel = thirdLabel;
        this.thirdDivider = thirdDivider;
        this.fourthLabel = fourthLabel;
        this.fourthValue = fourthValue;
        this.fifthDivider = fifthDivider;
        this.fifthValue = fifthValue;
    }
}
