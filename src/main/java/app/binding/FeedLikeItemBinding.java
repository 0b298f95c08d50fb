/*
 * Holds the views of a feed like row for LikeBinding: a like icon and an info text inside a
 * ConstraintLayout root. There are no expressions, so the constructor maps three views and runs
 * one pass that only clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.SimpleLikeView;

public class FeedLikeItemBinding extends LikeBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    /**
     * Starts at -1 until invalidateAll sets it to 1; executeBindings sets it to 0, which is all
     * hasPendingBindings checks.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout likeRoot;

    public FeedLikeItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root found by its binding tag, 1 the info text and 2 the icon from
        // viewsWithIds; the superclass takes them as icon first, then text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private FeedLikeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (SimpleLikeView) bindings[2], (MaterialTextView) bindings[1]);
        likeRoot = (ConstraintLayout) bindings[0];
        likeRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so property changes never mark work.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.item_feed_like_info, 1);
        viewsWithIds.put(R.id.item_feed_like_icon, 2);
    }
}
