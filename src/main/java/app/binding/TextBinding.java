/*
 * Binds a single TextView root to the label text of an ItemHandlers.LabelSource. setLabel stores
 * the source, sets dirty bit 0x1 and schedules a rebind, while invalidateAll sets bit 0x2.
 * executeBindings snapshots and clears the flags; if either bit was set, it reads getLabel() and
 * passes the result to TextBindingAdapter.setText.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.binding.adapters.TextBindingAdapter;
import app.handlers.ItemHandlers;

public class TextBinding extends AbstractTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final TextView labelView;
    private long mDirtyFlags = -1L;

    public TextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.labelView = (TextView) bindings[0];
        this.labelView.setTag(null);
        setRootTag(root);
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
            // Bit 0x2 means "refresh everything" and is kept apart from the label bit 0x1, so the
            // 0x3 mask in executeBindings catches either one.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    public void setLabel(ItemHandlers.LabelSource labelSource) {
        this.label = labelSource;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 100 is the property id of the label variable
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and zeroed under the lock, so a setLabel that lands while
            // binding runs sets its bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The label is read once, so both steps below use the same source.
        ItemHandlers.LabelSource labelValue = this.label;
        java.lang.String labelLabel = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null source leaves the text null, and null is still passed on: setLabel(null)
            // gives dirty 0x1, and 0x1 & 0x3 = 1, so setText(labelView, null) is called.
            if(labelValue != null) {
                labelLabel = labelValue.getLabel();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingAdapter.setText(this.labelView, labelLabel);
        }
    }
}
