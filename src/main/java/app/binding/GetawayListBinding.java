/*
 * Wraps a FrameLayout root that contains an EmptyView, a SwipeRefreshLayout and a RecyclerView.
 * These are found by id and passed to the superclass from slots 1 to 3. With no observed fields
 * and no expressions, the binding cycle is only bookkeeping: invalidateAll sets 0x1 and requests a
 * rebind, executeBindings resets the flags to 0, and hasPendingBindings reports whether that has
 * happened yet.
 */
package app.binding;

import android.view.View;

public class GetawayListBinding extends EmptyRecyclerBinding3  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixrivik.R.id.getawayListEmptyView, 1);
        sViewsWithIds.put(com.ixrivik.R.id.getawayListSwipeLayout, 2);
        sViewsWithIds.put(com.ixrivik.R.id.myGetawayRv, 3);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout root;
    private long mDirtyFlags = -1L;

    public GetawayListBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Four slots: the root at 0 plus the three views mapped by id.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GetawayListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ixrivik.customeview.EmptyView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, because invalidateAll may write it from another thread
        // while executeBindings clears it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so a change can never schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
