/*
 * Wraps a layout with a LinearLayout root and one EmptyView child, found by id, and passes that
 * view to EmptyViewBinding. No variables are observed, so the only state is a dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package binding;

import app.binding.EmptyViewBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;
import com.ixrivik.customeview.EmptyView;

public class EmptyTripBindingImpl extends EmptyViewBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    private long dirtyFlags = -1L;

    private final LinearLayout rootLayout;

    static {
        viewsWithIds.put(R.id.emptyTripView, 1);
    }

    public EmptyTripBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root and emptyView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private EmptyTripBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 holds the view registered under the id in the static block. The local field count
        // of 0 means nothing is registered for change callbacks, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0, (EmptyView) bindings[1]);
        rootLayout = (LinearLayout) bindings[0];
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
            // Any nonzero value makes hasPendingBindings report true until the next
            // executeBindings pass resets the flag.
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
        synchronized (this) {
            dirtyFlags = 0L;
            return;
        }
    }
}
