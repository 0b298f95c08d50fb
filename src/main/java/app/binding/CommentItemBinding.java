/*
 * Binds the comment row layout. The public constructor asks the library to collect nine slots from
 * the view tree, and the private constructor casts eight of them for the superclass and keeps the
 * ConstraintLayout root at slot 0. A single dirty word under the instance lock records pending
 * work: invalidateAll sets it and requests a rebind, and executeBindings only clears it, so the
 * row's widgets are filled by other code through the superclass fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.RiserUserIcon;
import com.ixrivik.customeview.SimpleLikeView;

public class CommentItemBinding extends CommentItemBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public CommentItemBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots are needed: slot 0 for the root plus the eight ids registered in the static
        // block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CommentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Both user icons keep their index order (1 is left, 2 is right), but the background view
        // at slot 3 is passed first and the user name at slot 4 is passed last.
        super(bindingComponent, root, 0, (View) bindings[3], (MaterialTextView) bindings[5], (TextView) bindings[6], (SimpleLikeView) bindings[7], (TextView) bindings[8], (RiserUserIcon) bindings[1], (RiserUserIcon) bindings[2], (MaterialTextView) bindings[4]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    // Maps view ids to their index in the bindings array
    static {
        sViewsWithIds.put(R.id.userImageLeft, 1);
        sViewsWithIds.put(R.id.userImageRight, 2);
        sViewsWithIds.put(R.id.backgroundImage, 3);
        sViewsWithIds.put(R.id.userName, 4);
        sViewsWithIds.put(R.id.commentText, 5);
        sViewsWithIds.put(R.id.created, 6);
        sViewsWithIds.put(R.id.liked, 7);
        sViewsWithIds.put(R.id.likedCount, 8);
    }
}
