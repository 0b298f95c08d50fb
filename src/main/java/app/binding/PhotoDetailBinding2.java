/*
 * Binds a photo detail layout: a FrameLayout root holding a zoomable PhotoView and a circular
 * progress indicator, both found by id. With no variables or observed fields, invalidateAll and
 * executeBindings only set and clear a single dirty bit.
 */
package app.binding;

import android.view.View;

import com.ixrivik.R;

public class PhotoDetailBinding2 extends PhotoViewBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The progress indicator takes slot 1 and the photo view slot 2, with the root at 0.
        sViewsWithIds.put(R.id.photoDetailLoading, 1);
        sViewsWithIds.put(R.id.photoDetailIv, 2);
    }

    private final android.widget.FrameLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public PhotoDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, sViewsWithIds));
    }
    private PhotoDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes the photo view first and the indicator second, so slots 2 and 1 are
        // swapped here.
        super(bindingComponent, root, 0
            , (com.github.chrisbanes.photoview.PhotoView) bindings[2]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[1]
            );
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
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
                // Bit 0x1 is the only flag, and hasPendingBindings reports true until the next
                // pass clears it.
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
        // There are no expressions, so the pass only resets the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
