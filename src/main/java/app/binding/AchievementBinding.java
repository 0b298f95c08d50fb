/*
 * Binds a layout whose root, typed as AchievementView, is the only mapped view. It binds no data
 * and only keeps the data binding dirty-flag cycle running: the constructor maps the root and
 * invalidateAll schedules a pass, and executeBindings only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class AchievementBinding extends SimpleBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final com.ixrivik.customeview.AchievementView achievementView;
    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public AchievementBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot is requested and both lookup tables are null, so bindings[0] is the root view
        // itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private AchievementBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.achievementView = (com.ixrivik.customeview.AchievementView) bindings[0];
        this.achievementView.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x1 and schedules the first executeBindings.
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // The local field count passed up is 0, so no observed field exists whose change could
        // dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
