/*
 * Wires the feed header layout into AbstractFeedHeaderBinding. The constructor maps the root and
 * four child ids into slots, hands the children to the superclass in its parameter order and keeps
 * the root ConstraintLayout. No variables are bound, so the dirty flags only record a pending
 * rebind and executeBindings just clears them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class FeedHeaderBinding extends AbstractFeedHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each child view id a slot in the bindings array; slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_feed_header_icon, 1);
        sViewsWithIds.put(R.id.item_feed_header_user_name, 2);
        sViewsWithIds.put(R.id.item_feed_header_info, 3);
        sViewsWithIds.put(R.id.item_feed_header_follow, 4);
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public FeedHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids above. Adding an id past slot 4 means raising
        // this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FeedHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in superclass order, not slot order: 4 (follow), 1 (icon), 3 (info), 2
        // (user name).
        super(bindingComponent, root, 0,
                (com.google.android.material.textview.MaterialTextView) bindings[4],
                (com.ixrivik.customeview.RiserUserIcon) bindings[1],
                (com.google.android.material.textview.MaterialTextView) bindings[3],
                (com.google.android.material.textview.MaterialTextView) bindings[2]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Also true right after construction, because invalidateAll leaves 0x1 set until the
            // scheduled executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
