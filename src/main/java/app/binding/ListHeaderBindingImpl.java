/*
 * Builds the list header binding from an inflated tree. mapBindings fills four slots: the root
 * plus three ids from the static table. The private constructor passes the three views to
 * ListHeaderBinding and keeps the root ConstraintLayout. No data is bound: invalidateAll only
 * marks the binding dirty and schedules a rebind, and executeBindings resets that flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class ListHeaderBindingImpl extends ListHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public ListHeaderBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private ListHeaderBindingImpl(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // Slot 3 (recyclerView) goes first because the parent takes the list before the two texts.
        // tvHeader is slot 1 and tvShowAll is slot 2.
        super(component, root, 0, (RecyclerView) bindings[3], (MaterialTextView) bindings[1], (MaterialTextView) bindings[2]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag((Object) null);
        this.setRootTag(root);
        // Sets the flags to 1, so hasPendingBindings reports true until executeBindings runs.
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
        sViewsWithIds.put(R.id.tvHeader, 1);
        sViewsWithIds.put(R.id.tvShowAll, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
}
