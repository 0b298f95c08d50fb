/*
 * Binds a layout whose LinearLayout root holds an app bar, a toolbar, a tab strip and a view
 * pager, and hands each of them to the superclass without binding any data into them. The public
 * constructor has mapBindings walk the inflated tree into a five-slot array, with the root in slot
 * 0 and slots 1 to 4 taken from sViewsWithIds. The private constructor then casts those slots for
 * the superclass. dirtyFlags is the only state, and invalidateAll, hasPendingBindings and
 * executeBindings share it under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixrivik.R;

public class GetawayFragmentBinding extends TabbedPagerBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout root;

    private long dirtyFlags = -1L;

    static {
        sIncludes = null;

        // Each id maps to its slot in the mapBindings array, and the private constructor must read
        // the same slot numbers. Changing one side alone hands the wrong view to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.getawayNavigationStrip, 3);
        sViewsWithIds.put(R.id.getawayViewPager, 4);
    }

    public GetawayFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 must be one more than the highest slot used, 4, because slot 0 holds the
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private GetawayFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0
                , (AppBarLayout) objects[1]
                , (TabLayout) objects[3]
                , (ViewPager) objects[4]
                , (Toolbar) objects[2]
        );
        this.root = (LinearLayout) objects[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
