/*
 * Abstract base for a binding that exposes an empty-state view, a RecyclerView and its
 * SwipeRefreshLayout as public final fields, all set once from the views a subclass passes to the
 * constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrivik.customeview.EmptyView;

public abstract class EmptyRecyclerBinding3 extends ViewDataBinding {
    public final EmptyView emptyView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;

    protected EmptyRecyclerBinding3(Object _bindingComponent, View _root, int _localFieldCount, EmptyView emptyView,
            SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }
}
