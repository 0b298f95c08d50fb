/*
 * Binds a layout of three buttons that has no data variables. The constructor passes the buttons
 * to ThreeButtonBinding in that class's parameter order, then schedules one rebind that only
 * clears the pending flag. Nothing is observed, so onFieldChange always returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class FollowOptionsBinding extends ThreeButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots do not follow the listing order: block is slot 1, unfollow slot 2 and remove slot
        // 3. The private constructor's cast order of 1, 3, 2 depends on these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.follow_options_btn_block, 1);
        sViewsWithIds.put(R.id.follow_options_btn_remove, 3);
        sViewsWithIds.put(R.id.follow_options_btn_unfollow, 2);
    }
    // views
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public FollowOptionsBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three buttons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FollowOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Sets the single 0x1 bit, so hasPendingBindings returns true until the first
        // executeBindings clears it.
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
