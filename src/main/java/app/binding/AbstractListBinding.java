/*
 * Holds the empty-state view, the list and the pull-to-refresh wrapper of one list layout, over
 * the data binding base class.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrivik.customeview.EmptyView;

public abstract class AbstractListBinding extends ViewDataBinding {
    public final EmptyView emptyView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Each argument has a distinct type, so a misordered call fails to compile instead of crossing
     * fields.
     */
    protected AbstractListBinding(Object _bindingComponent, View _root, int _localFieldCount, EmptyView _emptyView, RecyclerView _recyclerView, SwipeRefreshLayout _refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = _emptyView;
        this.recyclerView = _recyclerView;
        this.refreshLayout = _refreshLayout;
    }
}
