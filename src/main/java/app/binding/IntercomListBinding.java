/*
 * Wraps a layout whose views are found by id: a swipe-refresh container, a recycler, two
 * LinearLayouts and a MaterialButton go to the parent, and the root FrameLayout is kept here. No
 * variable is observed, so every change event is ignored and executeBindings only resets the
 * single dirty bit that invalidateAll sets.
 */
package app.binding;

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

public class IntercomListBinding extends GarageIntercomsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the five ids slots 1 to 5. Slot 0 is the root, which is why mapBindings is asked for 6
     * slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeToRefresh, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.emptyView, 3);
        sViewsWithIds.put(R.id.addIntercom, 4);
        sViewsWithIds.put(R.id.emptyViewForeign, 5);
    }
    // views
    private final FrameLayout rootLayout;

    public IntercomListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 6,
                        sIncludes, sViewsWithIds));
    }
    private IntercomListBinding(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not the slot order: the
        // button in slot 4 comes first and the swipe layout in slot 1 comes last. Each cast must
        // match the view at that slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[4]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[5]
            , (RecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag, and clearing it in executeBindings writes to no view.
            mDirtyFlags = 1L << 0;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
