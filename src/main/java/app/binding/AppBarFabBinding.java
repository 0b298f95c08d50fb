/*
 * Holds final references to one layout's app bar, recycler view, floating action button and
 * toolbar. They are set once by the protected constructor that a concrete subclass calls after it
 * has located the views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class AppBarFabBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton actionButton;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected AppBarFabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.google.android.material.floatingactionbutton.FloatingActionButton actionButton
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        // The binding component, root view and count of observed fields go to ViewDataBinding
        // before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
    }
}
