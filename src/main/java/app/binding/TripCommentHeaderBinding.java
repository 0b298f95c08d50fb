/*
 * Holds a LinearLayout header with one hint TextView found by id, and observes a UserListViewModel
 * as field 0. A whole-object change on that model sets bit 0x1 and invalidateAll sets bit 0x2;
 * either one schedules a pass. executeBindings writes no view values: it only clears the flags, so
 * hasPendingBindings turns false.
 */
package app.binding;

import android.view.View;

import com.ixrivik.R;

public class TripCommentHeaderBinding extends TextOnlyBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The hint view takes slot 1 and the root slot 0, which gives two slots.
        sViewsWithIds.put(R.id.tripCommentHeaderHint, 1);
    }

    private final android.widget.LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public TripCommentHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, sViewsWithIds));
    }
    private TripCommentHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observed field 0 for the UserListViewModel.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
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
                // 0x2 marks full invalidation and is kept apart from the model bit 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only observed object, the UserListViewModel.
                return onHeaderChanged(((app.viewmodel2.UserListViewModel) object), fieldId);
        }
        return false;
    }
    private boolean onHeaderChanged(app.viewmodel2.UserListViewModel Header, int fieldId) {
        // 0 stands for any property of the model
        if (fieldId == 0) {
            // Only id 0 marks the model dirty; other property ids return false.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears both bits without reading them, because no expression depends on them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
