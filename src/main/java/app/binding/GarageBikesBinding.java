/*
 * Exposes the views of the garage bikes fragment layout: an action button, two empty-state
 * layouts, a recycler view and a swipe-refresh container. Static inflate methods build a concrete
 * binding from that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivik.R;

public abstract class GarageBikesBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.google.android.material.button.MaterialButton actionButton;
    @NonNull
    public final LinearLayout emptyView;
    /**
     * A second empty-state layout, kept as a field separate from emptyView.
     */
    @NonNull
    public final LinearLayout emptyViewForeign;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    protected GarageBikesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton actionButton
        , LinearLayout emptyView
        , LinearLayout emptyViewForeign
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.emptyView = emptyView;
        this.emptyViewForeign = emptyViewForeign;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @NonNull
    public static GarageBikesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default DataBindingComponent from DataBindingUtil, so callers without
        // their own component use this overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GarageBikesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_garage_bikes and returns its binding. When attachToRoot is
        // true the inflated view is added to root, as with LayoutInflater. This overload is marked
        // deprecated and takes the component explicitly.
        return androidx.databinding.ViewDataBinding.<GarageBikesBinding>inflateInternal(inflater, R.layout.fragment_garage_bikes, root, attachToRoot, component);
    }
}
