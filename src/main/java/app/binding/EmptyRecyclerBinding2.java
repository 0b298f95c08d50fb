/*
 * Base for a layout that puts a list inside a pull-to-refresh container next to an empty-state
 * view. It only stores the three views a subclass passes in.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrivik.customeview.EmptyView;

public abstract class EmptyRecyclerBinding2 extends ViewDataBinding {
    @NonNull
    public final EmptyView emptyView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    protected EmptyRecyclerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            EmptyView emptyView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }
}
