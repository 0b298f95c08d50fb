/*
 * Maps a frame-layout screen holding an empty view and a swipe-to-refresh recycler onto
 * EmptyRecyclerBinding2. mapBindings fills four slots from the id table, and the constructor
 * passes slots 1 to 3 up, cast to their widget types. No data is bound; the dirty flag only tracks
 * the rebind scheduled at construction.
 */
package app.binding;

import android.view.View;

import com.ixrivik.R;

public class JalvenorSectionBinding extends EmptyRecyclerBinding2 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.FrameLayout mRoot;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers index the mapped array; slot 0 is the root.
        sViewsWithIds.put(R.id.emptyView, 1);
        sViewsWithIds.put(R.id.jalvenorSectionSwipeLayout, 2);
        sViewsWithIds.put(R.id.jalvenorSectionRecyclerView, 3);
    }

    private long mDirtyFlags = -1L;

    public JalvenorSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 4 = root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private JalvenorSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order takes the recycler (slot 3) before the swipe layout (slot 2).
        super(bindingComponent, root, 0
                , (com.ixrivik.customeview.EmptyView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
        );
        // Slot 0 must be a FrameLayout for this cast to succeed.
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit marks that a pass is pending.
            mDirtyFlags = 0x1L;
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
            // Only resets the pending flag; nothing is written to the views.
            mDirtyFlags = 0;
        }
    }
}
