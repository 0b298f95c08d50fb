/*
 * Abstract holder for a layout with three TextViews, passed in the order first, second, third.
 * ViewDataBinding receives the component, root and observed-field count, and the three views are
 * kept in public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TripleLabelBinding extends ViewDataBinding {

    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;

    protected TripleLabelBinding(Object bindingComponent, View root, int localFieldCount
        , TextView firstLabel
        , TextView secondLabel
        , TextView thirdLabel
    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

}
