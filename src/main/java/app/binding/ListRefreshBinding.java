/*
 * Exposes the list, its swipe-to-refresh wrapper, the app bar and the toolbar of a refreshable
 * list layout as public final fields. A subclass finds the views and passes them to the protected
 * constructor, which stores them unchanged in the fields of the same names.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ListRefreshBinding extends ViewDataBinding {
    public final RecyclerView list;

    public final SwipeRefreshLayout refresh;

    public final AppBarLayout appBar;

    public final Toolbar toolbar;

    protected ListRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView list, SwipeRefreshLayout refresh, AppBarLayout appBar, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.refresh = refresh;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }
}
