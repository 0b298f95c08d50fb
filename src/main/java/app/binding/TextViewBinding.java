/*
 * Binds a layout whose only view is its root TextView, setting its text from the title of a
 * ClickHandler. setClickHandler, or setVariable with id 100, stores the handler and marks bit 0
 * dirty. invalidateAll marks bit 1. On the next rebind, executeBindings reads the handler's title,
 * or null when no handler is set, and passes it to TextBindingAdapter.setText.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextViewBinding extends ClickHandlerBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No id map is needed because the root is the single view, and mapBindings places it in slot 0
     * of the one-slot array.
     */
    private static final SparseIntArray viewIds = null;
    // views
    private final android.widget.TextView textView;

    public TextViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIds));
    }
    private TextViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.textView = (android.widget.TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 100 is the property id notified by setClickHandler
        if (100 == variableId) {
            setClickHandler((app.handlers.ItemHandlers.ClickHandler) variable);
        }
        else {
            // Unknown ids return false, which tells the caller the variable does not belong to
            // this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and then clears the flags under the lock. A setter running meanwhile sets
            // fresh bits that trigger the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String clickHandlerTitle = null;
        app.handlers.ItemHandlers.ClickHandler clickHandler = mClickHandler;

        // Mask 0x3 covers both the handler bit and the invalidate-all bit. For example, after
        // setClickHandler the flags are 0x1, and 0x1 & 0x3 is non-zero, so the title is read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (clickHandler != null) {
                    // read clickHandler.title
                    clickHandlerTitle = clickHandler.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            app.binding.adapters.TextBindingAdapter.setText(this.textView, clickHandlerTitle);
        }
    }
    @Override
    public void setClickHandler(@androidx.annotation.Nullable app.handlers.ItemHandlers.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told about the property change before the rebind that applies the new
        // title is requested.
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
