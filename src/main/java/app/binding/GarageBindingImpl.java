/*
 * Builds the garage binding from an inflated view tree. The public constructor asks mapBindings
 * for eight slots and uses the static id table to place each view. The private constructor hands
 * slots 1 to 7 to GarageBinding and keeps slot 0 as the root LinearLayout. No data is bound:
 * onFieldChange ignores every change and executeBindings only clears the flag set by
 * invalidateAll.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.RiserUserIcon;

public class GarageBindingImpl extends GarageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public GarageBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
        // Eight slots: index 0 for the root and 1 to 7 from sViewsWithIds. The array has to exist
        // before the private constructor runs, which is why the call is chained through this(...).
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    private GarageBindingImpl(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // Slots are reordered to fit the parent's parameter order. For example, garageTabLayout is
        // slot 6 but is the second view argument, tabLayout.
        super(component, root, 0, (AppBarLayout) bindings[1], (TabLayout) bindings[6], (ViewPager2) bindings[7], (Toolbar) bindings[2], (MaterialTextView) bindings[5], (RiserUserIcon) bindings[3], (MaterialTextView) bindings[4]);
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read from the root.
        this.mRootLayout.setTag((Object) null);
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
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.userIcon, 3);
        sViewsWithIds.put(R.id.userName, 4);
        sViewsWithIds.put(R.id.toolbarInfo, 5);
        sViewsWithIds.put(R.id.garageTabLayout, 6);
        sViewsWithIds.put(R.id.garageViewPager, 7);
    }
}
