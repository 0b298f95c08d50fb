/*
 * Binds one TextView, the layout root, to an observable ItemModel and writes the model's text
 * through TextBindingAdapter.setText. The model is observed field 0. A whole-object change sets
 * bit 0x1, a change to property id 85 sets bit 0x2, and invalidateAll sets bit 0x4.
 * executeBindings takes and clears these flags, and when any is set it rereads getText and pushes
 * the result to the view.
 */
package app.binding;

import android.view.View;

public class SingleTextBinding extends TextBinding3  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public SingleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, sViewsWithIds));
    }
    private SingleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, used by the ItemModel at local id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[0]
            );
        this.text.setTag(null);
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
                // 0x4 is the full-invalidation bit and sits above the two model bits.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the ItemModel; no other local id is handled.
                return setTextItemChanged(((app.viewmodel2.ItemModel) object), fieldId);
        }
        return false;
    }
    private boolean setTextItemChanged(app.viewmodel2.ItemModel ItemModel, int fieldId) {
        // 0 stands for any property of the model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and then clearing under the lock means changes made during this pass mark
            // the next one.
            mDirtyFlags = 0;
        }
            // Read once, so the whole pass works on the same model reference.
            app.viewmodel2.ItemModel ItemModel = this.viewModel;
        java.lang.String textItemText = null;

        // Example: a property-85 change gives 0x2, and 0x2 & 0x7 is non-zero, so the text is
        // reread; each of the three bits triggers the same full update.
        if ((dirtyFlags & 0x7L) != 0) {


                // A null model leaves textItemText null, and the view then receives null text
                // instead of being skipped.
                if (ItemModel != null) {
                    // read ItemModel.text
                    textItemText = ItemModel.getText();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            app.binding.adapters.TextBindingAdapter.setText(this.text, textItemText);
        }
    }
}
