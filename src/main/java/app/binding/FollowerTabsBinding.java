/*
 * Binds a tabbed screen layout with no variables. It finds the root LinearLayout and five
 * id-mapped children: app bar, toolbar, name label, tab strip and pager. It hands the five
 * children to the superclass and keeps the root itself. A rebind changes no view. invalidateAll
 * and executeBindings only set and clear the one dirty flag that hasPendingBindings reads, and
 * onFieldChange never asks for a rebind because nothing is registered.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class FollowerTabsBinding extends AbstractMainTabsBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds five ids in slots 1 to 5. Slot 0 holds the root, which is why mapBindings is asked for
     * six entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.followerUserName, 3);
        sViewsWithIds.put(R.id.followerTabLayout, 4);
        sViewsWithIds.put(R.id.followerViewpager, 5);
    }

    private long mDirtyFlags = -1L;
    private final LinearLayout mRootView;

    public FollowerTabsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FollowerTabsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 for observed fields. The order is app bar, tab layout (slot 4), name text (slot
        // 3), pager (slot 5), then toolbar (slot 2), matching the superclass constructor.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (TabLayout) bindings[4]
                , (MaterialTextView) bindings[3]
                , (ViewPager2) bindings[5]
                , (Toolbar) bindings[2]
        );
        mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind. Until executeBindings runs, hasPendingBindings
        // returns true.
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
