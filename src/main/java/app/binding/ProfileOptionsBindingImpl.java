/*
 * Connects a three-button options layout to ThreeButtonsBinding. It binds no data, so besides
 * finding the views it only tracks a dirty flag. mapBindings collects four slots: the
 * LinearLayoutCompat root at 0, and the share, edit-social-media and set-season-goal buttons at 1
 * to 3. The constructor passes the buttons on, clears the root's tag, stores the binding on root
 * and invalidates; executeBindings later just resets the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixrivik.R;

public class ProfileOptionsBindingImpl extends app.binding.ThreeButtonsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_options_btn_share, 1);
        sViewsWithIds.put(R.id.profile_options_btn_edit_social_media, 2);
        sViewsWithIds.put(R.id.profile_options_btn_set_season_goal, 3);
    }

    private long mDirtyFlags = -1L;

    /**
     * Kept only so its tag can be cleared; nothing else in the class reads it.
     */
    private final LinearLayoutCompat optionsLayout;

    public ProfileOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ProfileOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters: slot 2, then slot 3, then slot 1, so the share
        // button is handed over last.
        super(bindingComponent, root, 0,
                (MaterialButton) bindings[2], (MaterialButton) bindings[3], (MaterialButton) bindings[1]);
        this.optionsLayout = (LinearLayoutCompat) bindings[0];
        this.optionsLayout.setTag(null);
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
        // Always false: no observable objects are tracked, so only invalidateAll triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
