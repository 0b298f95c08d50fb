/*
 * Binds the getaway discussion layout. Six views found by id (the empty view, list, comment row,
 * text field, send button and send indicator) are handed to EmptyListBinding, and the root
 * LinearLayout is kept privately. No variables are bound, so the dirty flags only mark that an
 * initial pass is due, and executeBindings clears them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixrivik.R;
import com.ixrivik.customeview.EmptyView;

public class GetawayDiscussionBinding extends EmptyListBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.getawayDiscussionEmptyView, 1);
        sViewsWithIds.put(R.id.getawayDiscussionRv, 2);
        sViewsWithIds.put(R.id.getawayCommentLayout, 3);
        sViewsWithIds.put(R.id.getawayCommentEditText, 4);
        sViewsWithIds.put(R.id.getawayCommentSendButton, 5);
        sViewsWithIds.put(R.id.getawayCommentSendIndicator, 6);
    }

    // region Fields
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;
    // endregion

    public GetawayDiscussionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GetawayDiscussionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow EmptyListBinding's parameter order rather than slot order, starting
        // with the edit text from slot 4. The send button in slot 5 is typed as a plain ImageView.
        super(bindingComponent, root, 0
                , (EditText) bindings[4]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[5]
                , (CircularProgressIndicator) bindings[6]
                , (EmptyView) bindings[1]
                , (RecyclerView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed local fields (the count is 0), so every change report is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
