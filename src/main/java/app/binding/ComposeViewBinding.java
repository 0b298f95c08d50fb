/*
 * Wraps a layout made of one ComposeView. mapBindings is asked for a single slot with no id table,
 * so the root, found by its tag, is the only entry and is handed to ComposeHostBinding. With no
 * variables or observed fields, the dirty flags only record that a first pass is due, and
 * executeBindings just clears them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 Binding for a layout whose root view is a single ComposeView.
 */
public class ComposeViewBinding extends ComposeHostBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    // region Fields
    private long dirtyFlags = -1;
    // endregion

    public ComposeViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ComposeViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ComposeView) bindings[0]
        );
        // Clears the tag that mapBindings used to locate the root, leaving composeView's tag free
        // for other code.
        this.composeView.setTag(null);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
