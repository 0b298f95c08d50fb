/*
 * Concrete binding for a list screen laid out in a FrameLayout. It resolves an empty view, a
 * header row with a text and an arrow, a swipe-refresh list and an extended FAB, and hands them to
 * EmptyListBinding2. Binding state is a single long of dirty flags, guarded by the instance lock.
 * invalidateAll sets the flags and asks for a rebind, and executeBindings resets them to zero.
 * hasPendingBindings reports whether they are nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.EmptyView;

/**
 * Binding for the planned-jalvenor layout; it has no variables or observed fields, so binding only
 * clears the dirty flag.
 */
public class JalvenorPlannedOrderBindingImpl extends EmptyListBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each id maps to a slot from 1 to 7 in the bindings array; slot 0 holds the root FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyView, 1);
        sViewsWithIds.put(R.id.jalvenorPlannedOrderLayout, 2);
        sViewsWithIds.put(R.id.jalvenorPlannedOrderTextView, 3);
        sViewsWithIds.put(R.id.jalvenorPlannedOrderArrow, 4);
        sViewsWithIds.put(R.id.jalvenorPlannedSwipeLayout, 5);
        sViewsWithIds.put(R.id.jalvenorPlannedRecyclerView, 6);
        sViewsWithIds.put(R.id.fab_plan_now, 7);
    }

    /**
     * Kept separately from the superclass views because the root is not one of the constructor
     * arguments EmptyListBinding2 takes.
     */
    private final FrameLayout rootLayout;

    /**
     * Initial -1 makes the binding count as pending from construction, before invalidateAll runs.
     */
    private long dirtyFlags = -1;
    public JalvenorPlannedOrderBindingImpl(DataBindingComponent bindable, View root) {
        // Allocates 8 slots, which is one root plus seven id'd views; R.id.fab_plan_now, for
        // instance, lands in bindings[7].
        this(bindable, root, mapBindings(bindable, root, 8, sIncludes, sViewsWithIds));
    }
    private JalvenorPlannedOrderBindingImpl(DataBindingComponent bindable, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: bindings[1], 7, 4, 2,
        // 3, 6, then 5. Adding a view means updating both the slot map and this list.
        super(bindable, root, 0
            , (EmptyView) bindings[1]
            , (ExtendedFloatingActionButton) bindings[7]
            , (ImageView) bindings[4]
            , (LinearLayoutCompat) bindings[2]
            , (MaterialTextView) bindings[3]
            , (RecyclerView) bindings[6]
            , (SwipeRefreshLayout) bindings[5]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // Drops the tag mapBindings used to find the root, so that setRootTag can attach this
        // binding to the root view.
        this.rootLayout.setTag(null);
        
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields no change notification can concern this binding, so it never
        // asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
