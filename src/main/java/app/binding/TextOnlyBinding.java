/*
 * Holds a single TextView of an inflated layout. The protected constructor runs ViewDataBinding's
 * setup, then fixes that final reference, which a subclass supplies.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextOnlyBinding extends ViewDataBinding {
    @NonNull
    public final TextView text;

    protected TextOnlyBinding(Object bindingComponent, View root, int localFieldCount, TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.text = text;
    }
}
