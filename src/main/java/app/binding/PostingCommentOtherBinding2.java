/*
 * Binds a layout whose root is a PostingCommentOtherView, handed to the base class as commentView.
 * It accepts no variables and observes no fields, so it tracks only the initial pass with one
 * dirty bit.
 */
package app.binding;

import android.view.View;

public class PostingCommentOtherBinding2 extends PostingCommentOtherBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null, because the only view is the root in slot 0.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public PostingCommentOtherBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, sViewsWithIds));
    }
    private PostingCommentOtherBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ixrivik.customeview.PostingCommentOtherView) bindings[0]
            );
        // commentView is the root, so its tag is cleared here and setRootTag attaches the binding
        // to it.
        this.commentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Returning false tells the caller that the variable id was not accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, clearing the flag is all the pass does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
