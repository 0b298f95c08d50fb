/*
 * Gives callers a typed handle on a single EditText in a data-bound layout. The constructor sets
 * it once, after ViewDataBinding receives the root view.
 */
package app.binding;

import android.view.View;

public abstract class EditTextBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.EditText inputEdit;

    protected EditTextBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.EditText inputEdit
    ) {
        super(bindingComponent, root, localFieldCount);
        this.inputEdit = inputEdit;
    }

}
