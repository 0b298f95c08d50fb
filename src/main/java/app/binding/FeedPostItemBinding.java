/*
 * Captures the views of a feed post item, with a ConstraintLayout root and twelve child views
 * (card, header, texts, photo, like view, comment list, divider and buttons), and hands the child
 * views to FeedPostBinding. No values are written to any view: onFieldChange accepts no field and
 * executeBindings only resets the dirty flag. The constructor therefore only finds the views,
 * clears the root tag, and marks the binding dirty once.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.FeedHeaderView;
import com.ixrivik.customeview.FeedLikeView;

public class FeedPostItemBinding extends FeedPostBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    public FeedPostItemBinding(final DataBindingComponent bindingComponent, final View root) {
        // Thirteen slots: slot 0 is the root, and slots 1 to 12 come from the ids listed in the
        // static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FeedPostItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order (slot 1, then 4, 5, 10,
        // 9, 2, ...), so each cast must match both the view type at that slot and the parameter
        // type. A mismatch fails with ClassCastException when the binding is built. The 0 means no
        // local fields are observed.
        super(bindingComponent, root, 0,
                (MaterialCardView) bindings[1],
                (MaterialTextView) bindings[4],
                (MaterialTextView) bindings[5],
                (LinearLayoutCompat) bindings[10],
                (View) bindings[9],
                (FeedHeaderView) bindings[2],
                (AppCompatImageView) bindings[7],
                (AppCompatImageView) bindings[6],
                (MaterialButton) bindings[11],
                (FeedLikeView) bindings[8],
                (MaterialButton) bindings[3],
                (MaterialTextView) bindings[12]
        );
        // Replaced straight away by invalidateAll below, which leaves only bit 1 set.
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root is kept in this class rather than passed up, and its tag is cleared once
        // mapBindings has placed it in slot 0.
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
        // The rebind request leads to executeBindings, which here only clears the flag.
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
            // Clearing the flag under the same lock that invalidateAll uses keeps
            // hasPendingBindings consistent across threads.
            this.mDirtyFlags = 0L;
        }
    }

    static {
        // Each entry maps a layout view id to its slot in the bindings array. The slot numbers
        // must agree with the casts in the private constructor: for example, item_posting_like is
        // slot 8 and is cast to FeedLikeView.
        sViewsWithIds = new SparseIntArray();
        FeedPostItemBinding.sViewsWithIds.put(R.id.item_feed_post_root, 1);
        FeedPostItemBinding.sViewsWithIds.put(R.id.item_post_feed_header, 2);
        FeedPostItemBinding.sViewsWithIds.put(R.id.item_posting_report, 3);
        FeedPostItemBinding.sViewsWithIds.put(R.id.item_pos_feed_note, 4);
        FeedPostItemBinding.sViewsWithIds.put(R.id.item_pos_feed_show_more, 5);
        FeedPostItemBinding.sViewsWithIds.put(R.id.item_post_iv_photo_placeholder, 6);
        FeedPostItemBinding.sViewsWithIds.put(R.id.item_post_iv_photo, 7);
        FeedPostItemBinding.sViewsWithIds.put(R.id.item_posting_like, 8);
        FeedPostItemBinding.sViewsWithIds.put(R.id.item_post_commentItems_divider, 9);
        FeedPostItemBinding.sViewsWithIds.put(R.id.item_post_commentItems, 10);
        FeedPostItemBinding.sViewsWithIds.put(R.id.item_post_show_all, 11);
        FeedPostItemBinding.sViewsWithIds.put(R.id.item_profile_posting_recommended, 12);
    }
}
