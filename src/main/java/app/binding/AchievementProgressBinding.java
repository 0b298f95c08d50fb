/*
 * Wraps the achievement progress card layout for data binding. The public constructor has the
 * library collect the views into a five-slot array, and the private one casts the slots, passes
 * four of them to the superclass and keeps the card root itself, then marks everything dirty.
 * Dirty state lives in one long guarded by the instance lock: invalidateAll sets it and schedules
 * a rebind, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class AchievementProgressBinding extends AchievementProgressBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final MaterialCardView mboundView0;

    /**
     * Begins with every bit set, so the binding reads as pending even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AchievementProgressBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AchievementProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of index order: 2 is the badge image, 1 the root layout, 4 the
        // percentage text and 3 the reached text.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (ConstraintLayout) bindings[1], (MaterialTextView) bindings[4], (MaterialTextView) bindings[3]);
        this.mboundView0 = (MaterialCardView) bindings[0];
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
        // No observable fields exist (the local field count is 0), so no change is ever handled
        // here.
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
        sViewsWithIds.put(R.id.achievement_progress_root, 1);
        sViewsWithIds.put(R.id.achievement_progress_iv_badge, 2);
        sViewsWithIds.put(R.id.achievement_progress_tv_reached, 3);
        sViewsWithIds.put(R.id.achievement_progress_tv_percentage, 4);
    }
}
