/*
 * Holds a FloatingActionButton, a divider View and a message TextView from one data-bound layout.
 * The constructor forwards the root to ViewDataBinding, then fills these final fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

public abstract class FabMessageBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    public final View divider;
    public final TextView messageText;

    protected FabMessageBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.floatingactionbutton.FloatingActionButton fab
        , View divider
        , TextView messageText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.fab = fab;
        this.divider = divider;
        this.messageText = messageText;
    }

}
