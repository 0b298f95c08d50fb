/*
 * Holds value, header and label TextView references from an inflated layout, taken in that order
 * after ViewDataBinding's setup. All three share one type, so a swapped argument compiles but puts
 * text in the wrong view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ShareUnitBinding extends ViewDataBinding {
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView labelText;

    protected ShareUnitBinding(Object bindingComponent, View root, int localFieldCount, TextView valueText, TextView headerText, TextView labelText) {
        super(bindingComponent, root, localFieldCount);
        this.valueText = valueText;
        this.headerText = headerText;
        this.labelText = labelText;
    }
}
