/*
 * Maps a linear-layout screen made of an app bar, a toolbar and a recycler view onto
 * ScreenToolbarBinding. mapBindings fills four slots from the id table, and the constructor passes
 * slots 1 to 3 up, cast to their widget types. The dirty flag only records whether the rebind
 * requested at construction has run.
 */
package app.binding;

import android.view.View;

import com.ixrivik.R;

public class ListScreenBinding3 extends ScreenToolbarBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.LinearLayout mRoot;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 stays reserved for the root; ids take 1 to 3.
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    private long mDirtyFlags = -1L;

    public ListScreenBinding3(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 4 is the root slot plus three id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListScreenBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass expects app bar, recycler, toolbar, which is slots 1, 3, 2.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
        // Slot 0 is the root and must be a LinearLayout for this cast to succeed.
        this.mRoot = (android.widget.LinearLayout) bindings[0];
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
            mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changes are never handled.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Marks the pass done; no view state changes.
            mDirtyFlags = 0;
        }
    }
}
