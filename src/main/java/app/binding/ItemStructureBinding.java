/*
 * Binds a CardView item layout. Two TextViews, an ImageView and a ConstraintLayout Guideline are
 * found by id and passed to the superclass, and the card root is kept here. No values come from a
 * view model, so the dirty flag only records that a first bind is still due until executeBindings
 * resets it.
 */
package app.binding;

import android.view.View;

public class ItemStructureBinding extends GuidelineBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixrivik.R.id.textViewName, 1);
        sViewsWithIds.put(com.ixrivik.R.id.textViewInfo, 2);
        sViewsWithIds.put(com.ixrivik.R.id.imageViewStructure, 3);
        sViewsWithIds.put(com.ixrivik.R.id.guidelineStructure, 4);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.cardview.widget.CardView cardView;
    private long mDirtyFlags = -1L;

    public ItemStructureBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Five slots: the CardView root at 0 and the four views mapped by id at 1 to 4.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemStructureBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts take slots 4, 3, 2 and 1 in that order, so the superclass's parameter order is
        // the reverse of the id order in sViewsWithIds.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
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
        // Always false, because the local field count is 0 and nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
