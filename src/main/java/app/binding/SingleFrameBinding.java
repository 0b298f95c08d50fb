/*
 * Gives typed access to one FrameLayout of a data-bound layout. The constructor assigns it once,
 * after the root reaches ViewDataBinding.
 */
package app.binding;

import android.view.View;

public abstract class SingleFrameBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.FrameLayout frame;

    protected SingleFrameBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout frame
    ) {
        super(bindingComponent, root, localFieldCount);
        this.frame = frame;
    }

}
