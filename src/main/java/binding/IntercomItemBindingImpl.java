/*
 * Binds a card layout whose root, a MaterialCardView, is itself one of the views passed to
 * FeedItemBinding5, so this class keeps no separate root field. Eight child views are found by id.
 * There are no variables, so executeBindings only clears the dirty flag that invalidateAll sets.
 */
package binding;

import app.binding.FeedItemBinding5;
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

public class IntercomItemBindingImpl extends FeedItemBinding5 {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    private long dirtyFlags = -1L;

    static {
        viewsWithIds.put(R.id.feedHeaderView, 1);
        viewsWithIds.put(R.id.itemIntercomModel, 2);
        viewsWithIds.put(R.id.itemIntercomBrand, 3);
        viewsWithIds.put(R.id.purchaseYear, 4);
        viewsWithIds.put(R.id.adapterIntercomTypeIcon, 5);
        viewsWithIds.put(R.id.adapterIntercomBg, 6);
        viewsWithIds.put(R.id.newBadge, 7);
        viewsWithIds.put(R.id.item_Intercom_like, 8);
    }

    public IntercomItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0 plus ids 1 to 8. The count must be greater than the highest
        // slot index in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private IntercomItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root card at slot 0 is passed to the superclass as card; each cast must match
        // its slot.
        super(bindingComponent, root, 0, (ImageView) bindings[6], (ImageView) bindings[5],
            (FeedHeaderView) bindings[1], (MaterialTextView) bindings[3], (FeedLikeView) bindings[8],
            (MaterialTextView) bindings[2], (MaterialCardView) bindings[0], (MaterialTextView) bindings[7],
            (MaterialTextView) bindings[4]);
        // card refers to slot 0, the root just passed to the superclass. Its layout tag is cleared
        // before setRootTag stores this binding on the root.
        card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read under the lock, so a value set by invalidateAll on another thread
            // is seen.
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the count passed above is 0, so no callback
        // has anything to mark dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
            return;
        }
    }
}
