/*
 * Builds a three-text binding from an inflated tree. mapBindings fills four slots: the root
 * ConstraintLayout at 0 and the three text ids at 1 to 3, as set in the static table. The private
 * constructor hands the texts to ShareUnitBinding. No data is bound, and hasPendingBindings stays
 * true from construction until executeBindings clears the flag that invalidateAll set.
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

public class ShareUnitBindingImpl extends ShareUnitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public ShareUnitBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
        // The count must be larger than the highest index in sViewsWithIds, which is 3 here,
        // because slot 0 is reserved for the root.
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private ShareUnitBindingImpl(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // The value field takes slot 1 (item_share_unit_tv_value), header slot 3 and label slot 2
        // (item_share_unit_tv).
        super(component, root, 0, (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used on the root. setRootTag then links this binding to
        // the root view.
        this.mRootLayout.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_share_unit_tv_value, 1);
        sViewsWithIds.put(R.id.item_share_unit_tv, 2);
        sViewsWithIds.put(R.id.item_share_unit_tv_header, 3);
    }
}
