/*
 * Binds an expandable section header: a FrameLayout root with a background ImageView, a header
 * TextView and an expand MaterialButton, all found by id. It declares no variables and observes
 * nothing. invalidateAll sets the dirty flag and executeBindings clears it without touching any
 * view.
 */
package app.binding;

import android.view.View;

import com.ixrivik.R;

public class SectionExpandBinding extends ActionTextBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Background, header and button take slots 1 to 3 after the root at 0, which gives four
        // slots.
        sViewsWithIds.put(R.id.sectionExpandBg, 1);
        sViewsWithIds.put(R.id.sectionExpandHeader, 2);
        sViewsWithIds.put(R.id.sectionExpandBtn, 3);
    }

    private final android.widget.FrameLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public SectionExpandBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds));
    }
    private SectionExpandBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go as background, button, header, which is the base constructor's order rather
        // than slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.TextView) bindings[2]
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
                // Full invalidation is the only event that sets this bit.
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
        // There are no expressions here, so the pass only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
