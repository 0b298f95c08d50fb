/*
 * Maps a share-link layout with a single button onto SingleButtonBinding. mapBindings fills two
 * slots, the root and the button, and the constructor passes the button up. No data is bound; the
 * dirty flag just tracks the rebind scheduled at construction.
 */
package app.binding;

import android.view.View;

import com.ixrivik.R;

public class TripDetailShareBinding extends SingleButtonBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final androidx.appcompat.widget.LinearLayoutCompat mRoot;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The button takes slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.trip_detail_button_share_link, 1);
    }

    private long mDirtyFlags = -1L;

    public TripDetailShareBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 2 = root plus one id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TripDetailShareBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[1]
        );
        // Slot 0 must be a LinearLayoutCompat for this cast to succeed.
        this.mRoot = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Sets the pending bit and requests a rebind.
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
            // A single bit suffices since there is nothing else to track.
            mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so there is never a change to handle.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Marks the pending pass done without touching the button.
            mDirtyFlags = 0;
        }
    }
}
