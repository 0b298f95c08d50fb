/*
 * Connects an achievement progress layout to LoadingAvatarBinding; the layout binds no data, so
 * the class finds its views once and tracks whether a rebind is pending. The public constructor
 * has mapBindings fill a five-slot array, with the root at slot 0 and the id-mapped views at slots
 * 1 to 4. The private constructor casts those slots into the superclass call. invalidateAll sets
 * the dirty flag and asks for a rebind, and executeBindings, run later by ViewDataBinding, only
 * clears it, so hasPendingBindings is true just between those two steps.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class AchievementProgressBindingImpl extends LoadingAvatarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its array slot; every number must stay below the count 5 passed to
     * mapBindings, and slot 0 is left for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.achievement_progress_progress, 1);
        sViewsWithIds.put(R.id.view_achievement_iv_badge, 2);
        sViewsWithIds.put(R.id.view_achievement_iv_check, 3);
        sViewsWithIds.put(R.id.view_achievement_tv_title, 4);
    }

    /**
     * Guarded by this object's lock; any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    public AchievementProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AchievementProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (CircularProgressIndicator) bindings[1], (ImageView) bindings[2],
                (ImageView) bindings[3], (MaterialTextView) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the plain tag on the layout root; setRootTag then records this binding on root
        // under its own key so DataBindingUtil can look it up later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered (the count passed to super is 0), so no field
        // change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
