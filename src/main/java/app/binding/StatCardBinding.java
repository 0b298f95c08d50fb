/*
 * Binds a stat-card layout whose root is a MaterialCardView by mapping three text ids to slots 1
 * to 3. Those views go to the TextTripleBinding superclass, and the card stays in this class. With
 * no bound variables, a single dirty flag tracks pending work: invalidateAll sets it and
 * executeBindings clears it.
 */
package app.binding;

import android.view.View;

import com.ixrivik.R;

public class StatCardBinding extends TextTripleBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    // view id -> index in the bindings array
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.value, 2);
        sViewsWithIds.put(R.id.unit, 3);
    }
    // non-zero while bindings are still pending
    private long mDirtyFlags = -1L;
    // views
    private final com.google.android.material.card.MaterialCardView rootCard;

    public StatCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 4 covers slot 0 for the root card plus the three id slots.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StatCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the order 1, 3, 2, so the superclass's second parameter receives the view
        // with id unit and its third receives the view with id value.
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        this.rootCard = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.rootCard.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests the first binding pass.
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int d) {
        // With zero observed fields, no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
