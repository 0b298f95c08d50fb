/*
 * Binds the offline maps screen and hands all of its views to the superclass. The LinearLayout
 * root holds an app bar, a toolbar, a header text, an empty view, a swipe-to-refresh container, a
 * region list and an add-region button. mapBindings walks the inflated tree into an eight-slot
 * array keyed by sViewsWithIds, and the private constructor casts each slot to its widget type.
 * The rebind methods share dirtyFlags under the instance lock, and since no data is bound, the
 * binding's work ends once the views are collected.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixrivik.R;
import com.ixrivik.customeview.EmptyView;

public class OfflineMapsFragmentBinding extends RefreshableListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout root;

    private long dirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.offline_maps_header, 3);
        sViewsWithIds.put(R.id.offlineMapsEmptyView, 4);
        sViewsWithIds.put(R.id.offlineRegionSwipeToRefresh, 5);
        sViewsWithIds.put(R.id.offlineRegionRecyclerView, 6);
        sViewsWithIds.put(R.id.offlineRegionAddRegion, 7);
    }

    public OfflineMapsFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private OfflineMapsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // The arguments follow the superclass parameter order rather than slot order. For example,
        // the empty view at slot 4 comes second and the toolbar at slot 2 comes last.
        super(bindingComponent, root, 0
                , (AppBarLayout) objects[1]
                , (EmptyView) objects[4]
                , (TextView) objects[3]
                , (FloatingActionButton) objects[7]
                , (RecyclerView) objects[6]
                , (SwipeRefreshLayout) objects[5]
                , (Toolbar) objects[2]
        );
        this.root = (LinearLayout) objects[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the reset to 0 in executeBindings or
        // the read in hasPendingBindings.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Returns false for every field, so no field change ever schedules a rebind of this screen.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
