/*
 * Binds a single-root intro layout with an ImageView and two MaterialTextViews, passing them to
 * ImageTitleBinding. It uses the same dirty-flag cycle as the other concrete bindings here:
 * mDirtyFlags starts at -1, invalidateAll sets it to 1 and requests a rebind, and executeBindings
 * clears it to 0 without touching any view.
 */
package app.binding;

import android.view.View;

import com.ixrivik.R;

public class IntroBinding2 extends ImageTitleBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.intro_ic_icon, 1);
        sViewsWithIds.put(R.id.intro_tv_header, 2);
        sViewsWithIds.put(R.id.intro_tv_hint, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public IntroBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: slot 0 holds the root ConstraintLayout, and slots 1 to 3 hold the ids listed
        // above.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IntroBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 2 and 3 go to the superclass in order: the ImageView, then the header text,
        // then the hint text.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            );
        // The root occupies slot 0 even though it has no id entry. Its tag is cleared after
        // mapping.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to 0 makes hasPendingBindings return false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1;
}
