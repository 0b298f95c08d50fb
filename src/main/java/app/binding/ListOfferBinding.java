/*
 * Binds an offer list item under a ConstraintLayout root, with no bound variables. mapBindings
 * fills a six-slot array from the id table. The private constructor casts five of the slots,
 * passes them to CardActionBinding and keeps the root privately. The dirty flag is one bit that
 * only marks the first, empty binding pass as pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class ListOfferBinding extends CardActionBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * These slot numbers decide the casts below. Slot 1 (statistics) is cast to MaterialCardView
     * and slot 2 (list_offer_card) to MaterialTextView, so the layout's view classes for those ids
     * must match.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statistics, 1);
        sViewsWithIds.put(R.id.list_offer_card, 2);
        sViewsWithIds.put(R.id.list_offer_bottom_section, 3);
        sViewsWithIds.put(R.id.list_offer_button, 4);
        sViewsWithIds.put(R.id.list_offer_imageview, 5);
    }
    // views
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ListOfferBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, sViewsWithIds));
    }
    private ListOfferBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow CardActionBinding's parameter order, which takes the slots as 3, 4, 2,
        // 5, then 1.
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (MaterialButton) bindings[4]
            , (MaterialTextView) bindings[2]
            , (ImageView) bindings[5]
            , (MaterialCardView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first rebind; hasPendingBindings turns false only after executeBindings has
        // run.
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
        // Returns false because the local field count is 0, so nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
