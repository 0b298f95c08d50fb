/*
 * Holds an AppBarLayout, a Toolbar and a FrameLayout named contentFrame from one data-bound
 * layout. The constructor stores each view once, after giving the root to ViewDataBinding.
 */
package app.binding;

import android.view.View;

public abstract class ToolbarAppBarBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final android.widget.FrameLayout contentFrame;
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected ToolbarAppBarBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , android.widget.FrameLayout contentFrame
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.contentFrame = contentFrame;
        this.toolbar = toolbar;
    }

}
