/*
 * Binds a screen whose LinearLayout root holds an app bar with a toolbar, an area-info text view
 * and a MapLibre MapView, all found by id. It declares no variables and observes nothing, so its
 * dirty flag only records whether the initial pass has run.
 */
package app.binding;

import android.view.View;

import com.ixrivik.R;

public class OfflineMapBinding extends MapBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids take slots 1 to 4 and the root takes slot 0, which gives five slots.
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.offlineMapAreaInfo, 3);
        sViewsWithIds.put(R.id.detailLocationMap, 4);
    }

    private final android.widget.LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public OfflineMapBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, sViewsWithIds));
    }
    private OfflineMapBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go in the base constructor's order, not in slot order: app bar, map, info
        // text, toolbar.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (org.maplibre.android.maps.MapView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag mapBindings used to find the root.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation sets the single bit, and there is no other reason to rebind.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so resetting the flag is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
