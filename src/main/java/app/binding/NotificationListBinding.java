/*
 * Holds the views of a notification list screen for ListToolbarBinding: app bar, toolbar, and a
 * RecyclerView inside a SwipeRefreshLayout under a LinearLayout root. Nothing is bound by
 * expression, so the first pass after construction only clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.ixrivik.R;

public class NotificationListBinding extends ListToolbarBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    /**
     * Goes from -1 to 1 in invalidateAll, then to 0 after executeBindings; hasPendingBindings
     * reports whether that pass is still due.
     */
    private long dirtyFlags = -1;
    private final LinearLayout root;

    public NotificationListBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root and 1 to 4 come from viewsWithIds; the superclass receives
        // them as app bar, list, refresh layout, toolbar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private NotificationListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (RecyclerView) bindings[4],
                (SwipeRefreshLayout) bindings[3], (Toolbar) bindings[2]);
        this.root = (LinearLayout) bindings[0];
        // Drops the root's lookup tag, then setRootTag ties the root view to this binding.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.appbar, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.notificationSwipeToRefresh, 3);
        viewsWithIds.put(R.id.notificationRecyclerView, 4);
    }
}
