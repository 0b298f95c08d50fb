/*
 * Binds the achievement-share layout by mapping three view ids to slots 1 to 3 of a four-element
 * array. Those views go to the ViewImageTextBinding superclass, and slot 0, the root
 * ConstraintLayout, stays in this class. No variables are bound, so all binding state is one dirty
 * flag: invalidateAll sets it and asks for a rebind, and executeBindings only clears it.
 */
package app.binding;

import android.view.View;

import com.ixrivik.R;

public class AchievementShareBinding extends ViewImageTextBinding  {

    /**
     * Null because this layout includes no other binding layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    // view id -> index in the bindings array
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_achievement_share_background, 1);
        sViewsWithIds.put(R.id.item_achievement_share_iv_badge, 2);
        sViewsWithIds.put(R.id.item_achievement_share_tv_title, 3);
    }
    // non-zero while bindings are still pending
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public AchievementShareBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 4 covers slot 0 for the root plus the three id slots registered in the static
        // block.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AchievementShareBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable fields are tracked, which is why
        // onFieldChange can return false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, because the flag starts at -1, and false only once
            // executeBindings has reset it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int d) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no views to update, so the pass only resets the flag.
            mDirtyFlags = 0;
        }
    }
}
