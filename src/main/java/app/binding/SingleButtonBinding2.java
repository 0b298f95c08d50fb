/*
 * Abstract holder for a layout bound to one MaterialButton. The constructor forwards the
 * component, root and observed-field count to ViewDataBinding and stores the button in a public
 * final field.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class SingleButtonBinding2 extends ViewDataBinding {

    public final MaterialButton actionButton;

    protected SingleButtonBinding2(Object bindingComponent, View root, int localFieldCount
        , MaterialButton actionButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
    }

}
