/*
 * Binds a layout whose root view is an AchievementView, and that root is the only view it maps:
 * one slot, no id table and no included layouts. Construction maps the root, tags it and calls
 * invalidateAll, which marks the binding dirty and schedules a rebind. executeBindings then only
 * clears the dirty flag, so no view property is set here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.customeview.AchievementView;

public class AchievementBinding3 extends AchievementBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so hasPendingBindings is true before the first pass. invalidateAll sets it to 1
     * and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public AchievementBinding3(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 1, sIncludes, sViewsWithIds));
    }

    private AchievementBinding3(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0, (AchievementView) bindings[0]);
        this.achievementView.setTag((Object) null);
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
        sViewsWithIds = null;
    }
}
