/*
 * Binds a layout whose root is a single ImageView, with no variables or observed fields; the only
 * state is a dirty flag that invalidateAll sets and executeBindings clears.
 */
package app.binding;

import android.view.View;

public class ImageOnlyBinding2 extends ImageBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id lookups are needed, because the only view is the root in slot 0.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public ImageOnlyBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, sViewsWithIds));
    }
    private ImageOnlyBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[0]
            );
        // The image is the root view, so its tag is cleared here and setRootTag then attaches this
        // binding to it.
        this.image.setTag(null);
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
                // Bit 1 marks full invalidation, the only reason this binding rebinds.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, clearing the flag is all it takes to mark the pass done.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
