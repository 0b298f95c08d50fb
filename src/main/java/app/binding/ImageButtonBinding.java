/*
 * Abstract holder for a layout whose only bound view is an ImageButton. The constructor forwards
 * the component, root and observed-field count to ViewDataBinding and keeps the button in a public
 * final field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

public abstract class ImageButtonBinding extends ViewDataBinding {

    public final ImageButton actionButton;

    protected ImageButtonBinding(Object bindingComponent, View root, int localFieldCount
        , ImageButton actionButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
    }

}
