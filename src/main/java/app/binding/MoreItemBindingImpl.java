/*
 * Connects a single item layout to CardFrameBinding without any data expressions, so views are
 * found once and only a dirty flag is kept. mapBindings fills six slots: the ConstraintLayout root
 * at 0, then the badge host, card, icon, text and badge at 1 to 5 by their ids. The private
 * constructor hands these to the superclass. invalidateAll and executeBindings set and clear
 * mDirtyFlags, which hasPendingBindings reads.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class MoreItemBindingImpl extends CardFrameBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings; every slot must stay below 6, the count given in the
     * public constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.moreItemBadgeHost, 1);
        sViewsWithIds.put(R.id.moreItemCard, 2);
        sViewsWithIds.put(R.id.moreItemIcon, 3);
        sViewsWithIds.put(R.id.moreItemText, 4);
        sViewsWithIds.put(R.id.moreItemBadge, 5);
    }

    private long mDirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    public MoreItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MoreItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the superclass's parameter order, not index order: the badge from slot 5
        // comes first, then slots 1 through 4.
        super(bindingComponent, root, 0,
                (MaterialTextView) bindings[5], (FrameLayout) bindings[1], (MaterialCardView) bindings[2],
                (AppCompatImageView) bindings[3], (MaterialTextView) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings use to write the flag.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Schedules the pass that ends in executeBindings; it runs after the lock is released, so
        // the flag is not held while scheduling.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from data, so this only marks the binding clean; hasPendingBindings
        // then returns false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
