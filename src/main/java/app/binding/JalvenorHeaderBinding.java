/*
 * Binds a header layout that has no variables. It locates the root LinearLayout and six id-mapped
 * children, passes the children to the superclass, and keeps only the root here. The binding
 * lifecycle is just a dirty flag. The constructor and invalidateAll set it and schedule a rebind,
 * executeBindings clears it without touching a view, and hasPendingBindings reports it.
 * onFieldChange always returns false because no observable is registered.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.RiserUserIcon;

/**
 * Variable-free binding for the jalvenor header; the superclass receives the app bar, icon, info
 * text, fragment container, toolbar and name label.
 */
public class JalvenorHeaderBinding extends AbstractProfileHeaderBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps six ids to slots 1 to 6, so the lookup array has size 7 with the root in slot 0. The
     * fragment container at slot 6 is handed over as a FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.user_name, 4);
        sViewsWithIds.put(R.id.info, 5);
        sViewsWithIds.put(R.id.jalvenorFragmentContainer, 6);
    }

    /**
     * -1 sets all bits, so the binding reads as pending from construction until the first
     * executeBindings. invalidateAll then narrows it to 1.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mRootView;

    public JalvenorHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private JalvenorHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observable local fields. Slots are reordered to the superclass signature: 1,
        // 3, 5, 6, 2, 4.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (RiserUserIcon) bindings[3]
                , (MaterialTextView) bindings[5]
                , (FrameLayout) bindings[6]
                , (Toolbar) bindings[2]
                , (MaterialTextView) bindings[4]
        );
        mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty and schedules the first pass, which only resets the flag.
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
        synchronized (this) {
            mDirtyFlags = 1;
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
            mDirtyFlags = 0;
        }
    }
}
