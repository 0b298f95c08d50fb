/*
 * Shows a DateSeparatorViewModel's label in a single TextView that is also the layout's root.
 * setNode registers the model as observed field 0. A change to the model itself (id 0) or to
 * property id 30 marks the row dirty. executeBindings then reads getLabel and writes it through
 * TextBindingAdapter.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.TextBindingAdapter;
import app.viewmodel2.DateSeparatorViewModel;

public class ItemTextBinding extends ItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-tagged views; the only view is the root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView mboundView0;

    public ItemTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    /**
     * Both handled ids lead to the same refresh, because every bit they set falls inside the 0x7
     * mask. Other ids return false and schedule nothing.
     */
    private boolean onChangeItem(DateSeparatorViewModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 forces a first bind even before any node is set. In that case the label
                // passed on is null.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((DateSeparatorViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setNode(DateSeparatorViewModel Node) {
        updateRegistration(0, Node);
        this.node = Node;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nodeLabel = null;
        app.viewmodel2.DateSeparatorViewModel node = this.node;

        // With a null node, nodeLabel stays null and that null goes to TextBindingAdapter.setText.
        if ((dirtyFlags & 0x7L) != 0) {
                if (node != null) {
                    // read node.label
                    nodeLabel = node.getLabel();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            TextBindingAdapter.setText(this.mboundView0, nodeLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): node
        flag 1 (0x2L): node.label
        flag 2 (0x4L): null
    flag mapping end*/
}
