/*
 * Maps a view tree with a LinearLayout root onto an app bar, a toolbar and a fragment container,
 * and hands those three views to the superclass. The layout has no expressions, so the binding
 * cycle only tracks whether the first bind has run: the constructor's invalidateAll sets bit 0x1
 * and requests a rebind, and executeBindings clears the flag.
 */
package app.binding;

import android.view.View;

public class ActivityBlockUserBinding extends FragmentHostBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the array that mapBindings fills. Slot 0 is the
     * root, so the array needs 4 entries.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixrivik.R.id.appbar, 1);
        sViewsWithIds.put(com.ixrivik.R.id.toolbar, 2);
        sViewsWithIds.put(com.ixrivik.R.id.blockUserContainer, 3);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout root;
    /**
     * Starts at -1 (every bit set), so hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityBlockUserBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityBlockUserBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Clearing the root's tag drops the layout marker that mapBindings read, and setRootTag
        // then attaches this binding to the root.
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
