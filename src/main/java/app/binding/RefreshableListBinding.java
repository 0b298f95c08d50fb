/*
 * Abstract view holder for a refreshable list screen: an app bar, an EmptyView, a title text, a
 * floating action button, a RecyclerView, a SwipeRefreshLayout and a Toolbar. The constructor
 * forwards the component, root and field count to ViewDataBinding and keeps the seven views in
 * public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixrivik.customeview.EmptyView;

public abstract class RefreshableListBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final EmptyView emptyView;
    public final TextView titleText;
    public final FloatingActionButton fab;
    public final RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final Toolbar toolbar;

    /**
     * All seven view parameters have distinct types, so a swapped pair fails to compile.
     */
    protected RefreshableListBinding(Object bindingComponent, View root, int localFieldCount
        , AppBarLayout appBar
        , EmptyView emptyView
        , TextView titleText
        , FloatingActionButton fab
        , RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.emptyView = emptyView;
        this.titleText = titleText;
        this.fab = fab;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

}
