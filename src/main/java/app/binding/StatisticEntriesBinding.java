/*
 * Binds a statistics-entry layout spread over several root views rather than one. It collects a
 * card, a container and ten statistic views and passes them to StatisticsCountsBinding. Nothing is
 * observed or bound to expressions, so the dirty bits only report a pending bind, which
 * executeBindings clears. The first root becomes the binding's root, while the whole root array is
 * passed to setRootTag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivik.R;

public class StatisticEntriesBinding extends StatisticsCountsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.statisticEntryDistance, 3);
        sViewsWithIds.put(R.id.statisticEntryDuration, 4);
        sViewsWithIds.put(R.id.statisticEntryElevationHeader, 5);
        sViewsWithIds.put(R.id.statisticEntryElevationClimb, 6);
        sViewsWithIds.put(R.id.statisticEntryElevationFall, 7);
        sViewsWithIds.put(R.id.statisticEntryAltitude, 8);
        sViewsWithIds.put(R.id.statisticEntryAltitudeMax, 9);
        sViewsWithIds.put(R.id.statisticEntryAltitudeMin, 10);
        sViewsWithIds.put(R.id.statisticEntryAltitudeDescription, 11);
        sViewsWithIds.put(R.id.statisticEntryTrips, 12);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat statsContainer;

    private long mDirtyFlags = -1L;

    /**
     * Thirteen slots are mapped across all the given roots. The array must hold at least one view,
     * since root[0] is passed on.
     */
    public StatisticEntriesBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, roots, 13, sIncludes, sViewsWithIds));
    }

    private StatisticEntriesBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Argument order follows the superclass, not slot order. For example, the altitude
        // container at slot 8 comes first and the description at 11 second, and max and min at
        // slots 9 and 10 come before distance at slot 3.
        super(bindingComponent, root[0], 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (com.google.android.material.textview.MaterialTextView) bindings[11]
                , (com.ixrivik.customeview.StatisticCountEntry) bindings[9]
                , (com.ixrivik.customeview.StatisticCountEntry) bindings[10]
                , (com.ixrivik.customeview.StatisticCountEntry) bindings[3]
                , (com.ixrivik.customeview.StatisticCountEntry) bindings[4]
                , (com.ixrivik.customeview.StatisticCountEntry) bindings[6]
                , (com.ixrivik.customeview.StatisticCountEntry) bindings[7]
                , (com.google.android.material.textview.MaterialTextView) bindings[5]
                , (com.ixrivik.customeview.StatisticCountEntry) bindings[12]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The card and the container are kept only as private fields here and get no bindings.
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[1];
        this.cardView.setTag(null);
        this.statsContainer = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.statsContainer.setTag(null);
        setRootTag(root);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
