/*
 * Binds the follower requests screen, which has no variables. mapBindings finds the empty-state
 * icon and text, the swipe refresh layout and the list by id and passes them to the parent type.
 * The dirty flag exists only so the binding lifecycle can report and clear pending work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class FollowerRequestsBinding extends FragmentFollowerRequestsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Values are indexes into the five-slot array. The constructor casts index 4 to the
        // RecyclerView and index 3 to the SwipeRefreshLayout, so these numbers and the casts must
        // change together.
        sViewsWithIds.put(R.id.followerRequestsEmptyIcon, 1);
        sViewsWithIds.put(R.id.followerRequestsEmptyText, 2);
        sViewsWithIds.put(R.id.followerRequestsSwipeRefreshLayout, 3);
        sViewsWithIds.put(R.id.followerRequestsRecyclerView, 4);
    }

    private final ConstraintLayout root;
    private long mDirtyFlags = -1;

    public FollowerRequestsBinding(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FollowerRequestsBinding(DataBindingComponent
                                            bindingComponent, View root, Object[] bindings) {
        // Passes zero as the count of observed objects, consistent with onFieldChange returning
        // false for every change.
        super(bindingComponent, root, 0,

                (AppCompatImageView) bindings[1], (MaterialTextView) bindings[2], (RecyclerView) bindings[4],
                (SwipeRefreshLayout) bindings[3]
        );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this){
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough because executeBindings has nothing to update beyond clearing
            // it.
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
        synchronized(this) {
            // Clearing the flag is the whole pass. Afterwards hasPendingBindings returns false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
