/*
 * Binds a season goal item with a ConstraintLayout root, a header text and a button. The public
 * constructor gathers three slots from the view tree, and the private one hands the button and the
 * header to the superclass, keeps the root, then invalidates. A single dirty word under the
 * instance lock tracks pending work; executeBindings clears it and updates no view, and
 * onFieldChange reports no changes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class SeasonGoalItemBinding extends SeasonGoalBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public SeasonGoalItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots are needed: the root at 0, the header id at 1 and the button id at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SeasonGoalItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button at slot 2 is passed before the header text at slot 1.
        super(bindingComponent, root, 0, (MaterialButton) bindings[2], (MaterialTextView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) return true;
        }
        return false;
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

    // Maps view ids to their index in the bindings array
    static {
        sViewsWithIds.put(R.id.item_profile_season_goal_tv_header, 1);
        sViewsWithIds.put(R.id.item_profile_season_goal_btn, 2);
    }
}
