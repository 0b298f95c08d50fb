/*
 * Binds a layout with a FrameLayout root, mapping five views by id and passing them to
 * GarageHelmetsBinding. Nothing is observed, so the binding cycle only sets and clears one dirty
 * flag.
 */
package binding;

import app.binding.GarageHelmetsBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.ixrivik.R;

public class FeedListBindingImpl extends GarageHelmetsBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    private long dirtyFlags = -1L;

    private final FrameLayout rootLayout;

    static {
        // Slot numbers 1 to 5 must stay below the count of 6 given to mapBindings, which also
        // reserves slot 0 for the root.
        viewsWithIds.put(R.id.swipeToRefresh, 1);
        viewsWithIds.put(R.id.recyclerView, 2);
        viewsWithIds.put(R.id.emptyView, 3);
        viewsWithIds.put(R.id.addHelmet, 4);
        viewsWithIds.put(R.id.emptyViewForeign, 5);
    }

    public FeedListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private FeedListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass order; emptyLayout and contentLayout are both
        // LinearLayouts.
        super(bindingComponent, root, 0, (MaterialButton) bindings[4], (LinearLayout) bindings[3],
            (LinearLayout) bindings[5], (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1]);
        rootLayout = (FrameLayout) bindings[0];
        // Clears the root's layout tag. setRootTag then attaches this binding to the root, so the
        // library can find it again from the view.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the -1 set at field initialization with a single pending bit.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to views. Clearing the flag under the same lock as
        // invalidateAll makes hasPendingBindings report false afterwards.
        synchronized (this) {
            dirtyFlags = 0L;
            return;
        }
    }
}
