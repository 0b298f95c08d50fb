/*
 * Captures an offer card layout: a ConstraintLayout root holding a MaterialCardView with header
 * and hint texts, which go to CardTextBinding. No values are bound: onFieldChange rejects every
 * field and executeBindings only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class OfferCardBinding2 extends CardTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    public OfferCardBinding2(final DataBindingComponent bindingComponent, final View root) {
        // Four slots: slot 0 is the root, and slots 1 to 3 are the card and the two texts mapped
        // by id below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private OfferCardBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 0 says no local fields are observed. The three views pass up in slot order, so each
        // cast must match its slot's view type.
        super(bindingComponent, root, 0,
                (MaterialCardView) bindings[1],
                (MaterialTextView) bindings[2],
                (MaterialTextView) bindings[3]
        );
        // Overwritten by invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root tag after mapBindings has placed the root in slot 0.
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
            // This pass has nothing to write, so clearing the flag is all it does.
            this.mDirtyFlags = 0L;
        }
    }

    static {
        // tvHeader and tvHint are slots 2 and 3, matching the order in which the constructor
        // passes them up.
        sViewsWithIds = new SparseIntArray();
        OfferCardBinding2.sViewsWithIds.put(R.id.adapter_navigation_cardo_offer_card, 1);
        OfferCardBinding2.sViewsWithIds.put(R.id.tvHeader, 2);
        OfferCardBinding2.sViewsWithIds.put(R.id.tvHint, 3);
    }
}
