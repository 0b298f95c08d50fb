/*
 * Binds a layout given as several root views, with three statistic count entries and a pro badge
 * text for each. The public constructor maps ids across all roots into a seven-slot array. The
 * private constructor passes slots 1 to 6 to the superclass, keeps slot 0 as the
 * LinearLayoutCompat root and tags every root with this binding. With no bound expressions,
 * rebinding only clears the single dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class CountryPhotosBinding extends StatisticCountsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 to 6, with slot 0 left for the root, which gives the count of 7
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statisticEntryBikesUsed, 1);
        sViewsWithIds.put(R.id.statisticEntryBikesProBadge, 2);
        sViewsWithIds.put(R.id.statisticEntryCountries, 3);
        sViewsWithIds.put(R.id.statisticEntryCountriesProBadge, 4);
        sViewsWithIds.put(R.id.statisticEntryPhotos, 5);
        sViewsWithIds.put(R.id.statisticEntryPhotosProBadge, 6);
    }

    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

    public CountryPhotosBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }
    private CountryPhotosBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Only roots[0] goes to the superclass as the root. The superclass takes slot 2 before
        // slot 1, so the arguments follow its parameter order, not slot order.
        super(bindingComponent, roots[0], 0
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.ixrivik.customeview.StatisticCountEntry) bindings[1]
            , (com.ixrivik.customeview.StatisticCountEntry) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.ixrivik.customeview.StatisticCountEntry) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            );
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    /**
     * Sets flag 0, the only mapped flag, and requests a rebind. The constructor calls this, so a
     * first bind is always scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
