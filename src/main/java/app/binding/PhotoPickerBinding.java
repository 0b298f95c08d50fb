/*
 * Maps a layout with two MaterialButtons by id and passes them to DualButtonBinding, keeping the
 * root LinearLayout here. With no observed fields, change events are ignored and executeBindings
 * only resets the dirty bit set by invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixrivik.R;

public class PhotoPickerBinding extends DualButtonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the two button ids slots 1 and 2. Slot 0 is the root, so mapBindings is asked for 3
     * slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photoPickerCamera, 1);
        sViewsWithIds.put(R.id.photoPickerGallery, 2);
    }
    // views
    private final LinearLayout rootLayout;

    public PhotoPickerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 3,
                        sIncludes, sViewsWithIds));
    }
    private PhotoPickerBinding(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // Slot 1 is the parent's first button argument and slot 2 its second. Swapping the indices
        // would swap which field holds which button.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[1]
            , (MaterialButton) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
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
            // A single bit is enough because executeBindings writes to no view.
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
