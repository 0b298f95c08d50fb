/*
 * Holds the view references for a layout whose root is a LinearLayoutCompat and whose single
 * MaterialButton is found by the createSection id and handed to SingleButtonBinding2. No data is
 * bound: onFieldChange turns down every field and executeBindings only clears the dirty flag, so
 * other code fills the button through the inherited field.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixrivik.R;

public class CreateSectionBinding3 extends SingleButtonBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayoutCompat rootLayout;
    private long mDirtyFlags;

    public CreateSectionBinding3(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings walks the view tree into a two-slot array: slot 1 comes from the
        // createSection id in sViewsWithIds, and slot 0 is the root, which has no entry in that
        // map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CreateSectionBinding3(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 0 passed up is the count of observed local fields; nothing is observed, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0,
                (MaterialButton) bindings[1]
        );
        // This value never survives the constructor, because invalidateAll at its end sets the
        // single dirty bit 1.
        this.mDirtyFlags = -1;
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        // Clears the root's tag once mapBindings has used it to place the view in slot 0.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, a pass only marks the binding clean, so hasPendingBindings
            // reports false until the next invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        CreateSectionBinding3.sViewsWithIds.put(R.id.createSection, 1);
    }
}
