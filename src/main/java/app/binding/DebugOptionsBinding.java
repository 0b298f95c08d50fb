/*
 * Binds a grid of debug buttons and one switch under a FrameLayout root, with no bound variables.
 * The public constructor lets mapBindings collect 15 views into an array, and the private
 * constructor casts them and passes them to ButtonGridBinding in that class's parameter order. A
 * single dirty bit only tracks whether the first, empty executeBindings pass is still pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ixrivik.R;

public class DebugOptionsBinding extends ButtonGridBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps each view id to its slot in the mapBindings array. Slot 0 is the root, so the ids take
     * slots 1 to 14 and the array size passed below is 15.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.debugSwitchNativeGroups, 1);
        sViewsWithIds.put(R.id.debugBtnCalvafen, 2);
        sViewsWithIds.put(R.id.debugBtnWidget, 3);
        sViewsWithIds.put(R.id.debugBtnRating, 4);
        sViewsWithIds.put(R.id.debugBtnFollowerIntro, 5);
        sViewsWithIds.put(R.id.debugBtnQuanomexIntro, 6);
        sViewsWithIds.put(R.id.debugBtnWelcomePro, 7);
        sViewsWithIds.put(R.id.debugBtnShowHeatmap, 8);
        sViewsWithIds.put(R.id.showStatistics, 9);
        sViewsWithIds.put(R.id.showReferrer, 10);
        sViewsWithIds.put(R.id.showReferrerDialog, 11);
        sViewsWithIds.put(R.id.showBonusClub, 12);
        sViewsWithIds.put(R.id.showHowToStatistics, 13);
        sViewsWithIds.put(R.id.debugBtnGroupDetail, 14);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true even before invalidateAll runs;
     * executeBindings is the only place that sets it back to 0.
     */
    private long mDirtyFlags = -1L;

    public DebugOptionsBinding(DataBindingComponent bindingComponent, View root) {
        // The array is built inside this(...) because Java needs the super call first, and the
        // superclass takes the views as arguments.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, INCLUDES, sViewsWithIds));
    }
    private DebugOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ButtonGridBinding's parameter order, not slot order. For example, slot
        // 5 (debugBtnFollowerIntro) goes first and the root FrameLayout in slot 0 goes tenth.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[5]
            , (MaterialButton) bindings[14]
            , (MaterialButton) bindings[6]
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[8]
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[3]
            , (MaterialButton) bindings[2]
            , (SwitchMaterial) bindings[1]
            , (FrameLayout) bindings[0]
            , (MaterialButton) bindings[12]
            , (MaterialButton) bindings[13]
            , (MaterialButton) bindings[10]
            , (MaterialButton) bindings[11]
            , (MaterialButton) bindings[9]
            );
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // The local field count is 0, so no field is observed and no notification is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
