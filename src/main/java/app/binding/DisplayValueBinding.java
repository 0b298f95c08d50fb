/*
 * Shows ItemModel text in one TextView that is the layout root, and keeps that text current by
 * observing the model. setViewModel registers the model as local field 0, so its property
 * callbacks reach onFieldChange and onModelChanged, which mark bits. requestRebind leads to
 * executeBindings, which copies the text whenever any bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.TextBindingAdapter;
import app.viewmodel2.ItemModel;

public class DisplayValueBinding extends ProfileBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    /**
     * Bits: 1 for a new model or property id 0, 2 for property id 85, and 4 for a full refresh
     * from invalidateAll.
     */
    private long dirtyFlags = -1;
    private final TextView valueText;

    public DisplayValueBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private DisplayValueBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the slot that setViewModel registers as index 0.
        super(bindingComponent, root, 1);
        valueText = (TextView) bindings[0];
        valueText.setTag((Object) null);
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
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0:
            return onModelChanged((ItemModel) object, fieldId);
        default:
            return false;
        }
    }

    // Marks the dirty bit belonging to the changed property id
    private boolean onModelChanged(ItemModel ItemModel, int fieldId) {
        // Any other property id returns false, so unrelated changes cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 85) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ItemModel viewModel) {
        // Replaces the previously observed model in slot 0, so only the current model's changes
        // arrive.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String text = null;
        ItemModel viewModel = this.viewModel;
        // 7 covers all three bits, so any recorded change re-reads the text. Example: property id
        // 85 sets bit 2, and 2 & 7 = 2, so getText is called again; a null model yields null text.
        long dirtyFlagsFor = dirtyFlags & 7;
        if (dirtyFlagsFor != 0 && viewModel != null) {
            text = viewModel.getText();
        }
        if (dirtyFlagsFor != 0) {
            TextBindingAdapter.setText(this.valueText, text);
        }
    }

    static {
        includes = null;
        viewsWithIds = null;
    }
}
