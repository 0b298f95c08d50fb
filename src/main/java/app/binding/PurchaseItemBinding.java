/*
 * Binds a purchase row. mapBindings finds two images and the purchase-year text by id, and the
 * parent type receives them. The class itself holds only the root and a dirty flag that its pass
 * clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class PurchaseItemBinding extends CaptionIconBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is an index into the four-slot array; index 3 is cast to the MaterialTextView
        // that shows the year.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.purchaseYear, 3);
    }

    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1;

    public PurchaseItemBinding(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PurchaseItemBinding(DataBindingComponent
                                        bindingComponent, View root, Object[] bindings) {
        // Passes zero as the count of observed objects, and onFieldChange accordingly returns
        // false.
        super(bindingComponent, root, 0,

                (ImageView) bindings[1], (ImageView) bindings[2],
                (MaterialTextView) bindings[3]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this){
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Uses a single bit: it is set here, cleared by executeBindings, and read by
            // hasPendingBindings.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
