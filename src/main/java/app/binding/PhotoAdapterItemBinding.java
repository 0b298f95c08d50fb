/*
 * Maps a photo list item, made of an image, a progress bar and a retry button in a frame layout,
 * onto LoadingIndicatorBinding. mapBindings fills four slots from the id table, and the
 * constructor passes slots 1 to 3 up, cast to their widget types. No data is bound, so only the
 * pending-pass flag is kept.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.ixrivik.R;

public class PhotoAdapterItemBinding extends LoadingIndicatorBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final FrameLayout mRoot;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids take slots 1 to 3; slot 0 is the root.
        sViewsWithIds.put(R.id.photoAdapterIv, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.photoAdapterButtonRetry, 3);
    }

    private long mDirtyFlags = -1L;

    public PhotoAdapterItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 4 = root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PhotoAdapterItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order is retry button (slot 3), image (slot 1), progress bar (slot 2).
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ProgressBar) bindings[2]
        );
        // Slot 0 must be a FrameLayout for this cast to succeed.
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so hasPendingBindings is true until it runs.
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
            mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the 0 count passed to the superclass registers no observables.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag only.
            mDirtyFlags = 0;
        }
    }
}
