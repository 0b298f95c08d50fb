/*
 * Keeps typed references to four views of an app bar screen layout for data binding: the app bar,
 * a toolbar, a frame container and a linear content area. A concrete subclass finds these views in
 * the inflated layout and passes them to the constructor. The constructor forwards the binding
 * component, root and observed-field count to ViewDataBinding and stores each view in its final
 * field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class AppBarContentBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final android.widget.LinearLayout content;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected AppBarContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , android.widget.FrameLayout container
        , android.widget.LinearLayout content
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.container = container;
        this.content = content;
        this.toolbar = toolbar;
    }
}
