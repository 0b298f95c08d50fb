/*
 * Binds a row of like, comment and share controls from a layout without variables. mapBindings
 * fills a nine-entry array: the root plus eight id-mapped views, which are three groups, their
 * icons or like view, and two counters. The constructor forwards those eight to the superclass in
 * its parameter order. Binding then reduces to one dirty flag, set by invalidateAll and cleared by
 * executeBindings. No view is written and no field change is observed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.SimpleLikeView;

public class LikeCommentShareBinding extends AbstractLikeRowBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eight ids in slots 1 to 8; slot 0 is the root LinearLayout, giving a size of 9. The share
     * row has an icon but no counter text.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.likeLL, 1);
        sViewsWithIds.put(R.id.likeView, 2);
        sViewsWithIds.put(R.id.likeTv, 3);
        sViewsWithIds.put(R.id.commentLL, 4);
        sViewsWithIds.put(R.id.commentIv, 5);
        sViewsWithIds.put(R.id.commentTv, 6);
        sViewsWithIds.put(R.id.shareLL, 7);
        sViewsWithIds.put(R.id.shareIv, 8);
    }

    /**
     * Every bit is set at first, so hasPendingBindings is true until the first pass clears it.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mRootView;

    public LikeCommentShareBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LikeCommentShareBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The comment views (slots 5, 4, 6) come first, then the like views (1,
        // 3, 2), then the share views (8, 7), as the superclass expects.
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[4]
                , (MaterialTextView) bindings[6]
                , (LinearLayout) bindings[1]
                , (MaterialTextView) bindings[3]
                , (SimpleLikeView) bindings[2]
                , (ImageView) bindings[8]
                , (LinearLayout) bindings[7]
        );
        mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind. That pass only zeroes the flag.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
