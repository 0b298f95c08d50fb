/*
 * Bundles the views of a list screen: an AppBarLayout, a MaterialToolbar, a RiserUserIcon, title
 * and subtitle texts, a RecyclerView, a SwipeRefreshLayout and an EmptyView. The constructor hands
 * the root to ViewDataBinding and then stores each view a subclass passes in. The class holds no
 * logic for choosing between the list and the empty view.
 */
package app.binding;

import android.view.View;

public abstract class EmptyRecyclerBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final com.ixrivik.customeview.EmptyView emptyView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    public final com.ixrivik.customeview.RiserUserIcon userIcon;
    public final com.google.android.material.textview.MaterialTextView titleText;
    public final com.google.android.material.textview.MaterialTextView subtitleText;

    /**
     * Arguments arrive in a fixed positional order that must match the field list. titleText and
     * subtitleText share the MaterialTextView type, so swapping them at a call site would compile
     * but attach each text to the other field.
     */
    protected EmptyRecyclerBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , com.ixrivik.customeview.EmptyView emptyView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , com.google.android.material.appbar.MaterialToolbar toolbar
        , com.ixrivik.customeview.RiserUserIcon userIcon
        , com.google.android.material.textview.MaterialTextView titleText
        , com.google.android.material.textview.MaterialTextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.userIcon = userIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
