/*
 * Binds the comment input row: mapBindings fills a 4-slot array with the root, a text field, a
 * send button and a loading indicator, and the private constructor passes the three cast views to
 * the superclass. mDirtyFlags, guarded by the instance lock, is the only state. invalidateAll sets
 * it and requests a rebind, and executeBindings just resets it to zero, since nothing is bound to
 * data.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.ixrivik.R;

public class CommentInputBinding extends LoginFormBinding4 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comment_et, 1);
        sViewsWithIds.put(R.id.comment_btn_send, 2);
        sViewsWithIds.put(R.id.comment_loading, 3);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public CommentInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 is the three mapped ids plus the root at slot 0; any new id added to
        // sViewsWithIds needs this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CommentInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[2]
            , (TextInputEditText) bindings[1]
            , (CircularProgressIndicator) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root view's tag is cleared once mapBindings has read it.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Any nonzero flag, including the initial -1, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
