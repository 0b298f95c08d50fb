/*
 * Abstract data-binding base holding an AppBarLayout, a RecyclerView and a Toolbar, which the
 * protected constructor stores after initialising ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ScreenToolbarBinding extends ViewDataBinding {
    public final AppBarLayout appBar;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    protected ScreenToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, RecyclerView recyclerView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
