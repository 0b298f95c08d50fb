/*
 * Binds a share-unit item whose ConstraintLayout root holds three TextViews: a value, a plain
 * label and a header. They are passed to the superclass with no data bound into them. mapBindings
 * fills a four-slot array from sViewsWithIds, and the private constructor casts slots 2, 3 and 1
 * in the order the superclass takes them. dirtyFlags tracks whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class ItemShareUnitBinding extends TripleLabelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout root;

    private long dirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_share_unit_tv_value, 1);
        sViewsWithIds.put(R.id.item_share_unit_tv, 2);
        sViewsWithIds.put(R.id.item_share_unit_tv_header, 3);
    }

    public ItemShareUnitBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemShareUnitBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // The arguments follow the superclass parameter order, not the slot order. Slot 2, the
        // plain label, comes first, then the header at slot 3, then the value at slot 1.
        super(bindingComponent, root, 0
                , (TextView) objects[2]
                , (TextView) objects[3]
                , (TextView) objects[1]
        );
        this.root = (ConstraintLayout) objects[0];
        this.root.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind, so the first executeBindings gets scheduled
        // once construction finishes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
