/*
 * Captures a helmet item card whose MaterialCardView root, together with eight child views
 * (header, like view, model, brand, year and badge texts, and two images), goes to
 * FeedItemBinding5. Unlike the sibling bindings, it keeps no root field of its own; it reaches the
 * root through the inherited card. No data is bound, and executeBindings only clears the dirty
 * flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.FeedHeaderView;
import com.ixrivik.customeview.FeedLikeView;

public class HelmetItemBinding extends FeedItemBinding5 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;

    public HelmetItemBinding(final DataBindingComponent bindingComponent, final View root) {
        // Nine slots: slot 0 is the card root, and slots 1 to 8 are found through the ids in the
        // static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private HelmetItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The root, slot 0, is passed up as an ordinary argument in seventh position, so its cast
        // must stay MaterialCardView. The 0 declares no observed local fields.
        super(bindingComponent, root, 0,
                (ImageView) bindings[6],
                (ImageView) bindings[5],
                (FeedHeaderView) bindings[1],
                (MaterialTextView) bindings[3],
                (FeedLikeView) bindings[8],
                (MaterialTextView) bindings[2],
                (MaterialCardView) bindings[0],
                (MaterialTextView) bindings[7],
                (MaterialTextView) bindings[4]
        );
        // Overwritten within the constructor by invalidateAll, which sets bit 1.
        this.mDirtyFlags = -1;
        // card holds slot 0, the root, so this clears the tag mapBindings read to find it.
        this.card.setTag((Object) null);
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
        // No observables are registered, so every field change is reported as unhandled and causes
        // no rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A pass writes nothing to the views; it only makes hasPendingBindings return false
            // until the next invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

    static {
        // Slot numbers here must match the indexes cast in the private constructor; for example,
        // item_Helmet_like is slot 8 and is cast to FeedLikeView.
        sViewsWithIds = new SparseIntArray();
        HelmetItemBinding.sViewsWithIds.put(R.id.feedHeaderView, 1);
        HelmetItemBinding.sViewsWithIds.put(R.id.itemHelmetModel, 2);
        HelmetItemBinding.sViewsWithIds.put(R.id.itemHelmetBrand, 3);
        HelmetItemBinding.sViewsWithIds.put(R.id.purchaseYear, 4);
        HelmetItemBinding.sViewsWithIds.put(R.id.adapterHelmetTypeIcon, 5);
        HelmetItemBinding.sViewsWithIds.put(R.id.adapterHelmetBg, 6);
        HelmetItemBinding.sViewsWithIds.put(R.id.newBadge, 7);
        HelmetItemBinding.sViewsWithIds.put(R.id.item_Helmet_like, 8);
    }
}
