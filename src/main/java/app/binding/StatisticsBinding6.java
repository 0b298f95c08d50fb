/*
 * Binds a scrolling statistics screen that nests seven included statistic layouts inside a
 * container, alongside a yearly line chart with its legend and info, pro upsell items, a
 * longest-trip entry and two rankings. The constructor maps the root, container, includes and
 * views into one array, passes them to the superclass and registers each included binding as a
 * child. A change reported by a child sets one dirty bit for that child, while invalidateAll sets
 * a separate bit and invalidates every child. executeBindings clears all bits and then runs each
 * child's pending bindings in a fixed order.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class StatisticsBinding6 extends StatisticsAllTimeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 19 slots are slot 0 for the root, slot 1 for the container, slots 2 to 8 for the
        // seven includes and slots 9 to 18 for the ten ids below: 1 + 1 + 7 + 10 = 19.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // the included statistic layouts live inside the container view at index 1
        sIncludes.setIncludes(1,
            new String[] {"inc_statistic_basics", "inc_statistic_trips_per_month",
                "inc_statistics_trip_distance_distribution", "inc_statistic_bike_country_photos",
                "inc_statistic_trips_per_weekday", "inc_statistic_social", "inc_set_homebase"},
            new int[] {2, 3, 4, 5, 6, 7, 8},
            new int[] {R.layout.inc_statistic_basics, R.layout.inc_statistic_trips_per_month,
                R.layout.inc_statistics_trip_distance_distribution, R.layout.inc_statistic_bike_country_photos,
                R.layout.inc_statistic_trips_per_weekday, R.layout.inc_statistic_social, R.layout.inc_set_homebase});
        // Plain views with ids take the slots after the includes, starting at 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerYear, 9);
        sViewsWithIds.put(R.id.chartYearInfo, 10);
        sViewsWithIds.put(R.id.chartYear, 11);
        sViewsWithIds.put(R.id.chartYearLegend, 12);
        sViewsWithIds.put(R.id.chartYearInfoProBadge, 13);
        sViewsWithIds.put(R.id.becomeProItem, 14);
        sViewsWithIds.put(R.id.statisticLongestTrip, 15);
        sViewsWithIds.put(R.id.userYouFollowRanking, 16);
        sViewsWithIds.put(R.id.becomeProItemTwo, 17);
        sViewsWithIds.put(R.id.homebaseRanking, 18);
    }

    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView rootScroll;

    public StatisticsBinding6(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 19 slots, placing an included layout's binding object rather than
        // a view in each include slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private StatisticsBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of locally observed fields, one per included binding, matching cases
        // 0 to 6 in onFieldChange. Included bindings are cast from slots 2 to 8 and plain views
        // from the rest.
        super(bindingComponent, root, 7
            , (StatisticsBinding) bindings[7]
            , (StatisticsCountsBinding) bindings[2]
            , (com.ixrivik.customeview.BecomeProView) bindings[14]
            , (com.ixrivik.customeview.BecomeProView) bindings[17]
            , (StatisticCountsBinding) bindings[5]
            , (com.github.mikephil.charting.charts.LineChart) bindings[11]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[13]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (com.ixrivik.customeview.StatisticRanking) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (LoadingBinding2) bindings[8]
            , (com.ixrivik.customeview.StatisticLongestTripEntry) bindings[15]
            , (ProgressStatsBinding) bindings[4]
            , (RoundedBarChartBinding) bindings[3]
            , (RoundedBarChartBinding2) bindings[6]
            , (com.ixrivik.customeview.StatisticRanking) bindings[16]
            );
        this.rootScroll = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootScroll.setTag(null);
        // Besides the root, one inherited container view also has its tag cleared.
        this.longestTripContainer.setTag(null);
        // Each included binding is registered as contained, so its rebind requests are forwarded
        // to this binding.
        setContainedBinding(this.header);
        setContainedBinding(this.statisticsRow);
        setContainedBinding(this.countsSection);
        setContainedBinding(this.tripSection);
        setContainedBinding(this.profileStats);
        setContainedBinding(this.tripSectionItem);
        setContainedBinding(this.infoSection);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Flag 7 (0x80) marks this binding itself. The child bits are left clear because each child is
     * invalidated directly below.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        statisticsRow.invalidateAll();
        infoSection.invalidateAll();
        profileStats.invalidateAll();
        countsSection.invalidateAll();
        tripSectionItem.invalidateAll();
        header.invalidateAll();
        tripSection.invalidateAll();
        requestRebind();
    }

    /**
     * Own flags are checked first, then each child in turn; the first child with pending work ends
     * the check with true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (statisticsRow.hasPendingBindings()) {
            return true;
        }
        if (infoSection.hasPendingBindings()) {
            return true;
        }
        if (profileStats.hasPendingBindings()) {
            return true;
        }
        if (countsSection.hasPendingBindings()) {
            return true;
        }
        if (tripSectionItem.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (tripSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Each local field id maps to one included binding. Ids outside 0 to 6 fall through and return
     * false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTripsPerMonth((RoundedBarChartBinding) object, fieldId);
            case 1 :
                return onChangeWeekday((RoundedBarChartBinding2) object, fieldId);
            case 2 :
                return onChangeSocial((StatisticsBinding) object, fieldId);
            case 3 :
                return onChangeCountryPhotos((StatisticCountsBinding) object, fieldId);
            case 4 :
                return onChangeBasics((StatisticsCountsBinding) object, fieldId);
            case 5 :
                return onChangeHomebase((LoadingBinding2) object, fieldId);
            case 6 :
                return onChangeTripDistance((ProgressStatsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * All seven handlers share this pattern: only fieldId 0 sets this child's bit and returns
     * true, which makes the library schedule a rebind, and any other field id changes nothing. For
     * example, a change with fieldId 0 from local field 0 leaves mDirtyFlags at 0x1 until
     * executeBindings.
     */
    private boolean onChangeTripsPerMonth(RoundedBarChartBinding infoSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x2, flag 1 in the mapping below.
     */
    private boolean onChangeWeekday(RoundedBarChartBinding2 tripSectionItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x4. If bit 0x1 is already set from an earlier change, the OR keeps both, giving
     * 0x5.
     */
    private boolean onChangeSocial(StatisticsBinding header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountryPhotos(StatisticCountsBinding countsSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBasics(StatisticsCountsBinding statisticsRow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHomebase(LoadingBinding2 homeBase, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x40, the highest child bit. Together the seven child bits reach at most 0x7F,
     * below the invalidateAll bit 0x80.
     */
    private boolean onChangeTripDistance(ProgressStatsBinding profileStats, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are cleared before the children run, so a change reported during their execution sets
     * a fresh bit and is not lost.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Children run in the same order that invalidateAll and hasPendingBindings use.
        executeBindingsOn(statisticsRow);
        executeBindingsOn(infoSection);
        executeBindingsOn(profileStats);
        executeBindingsOn(countsSection);
        executeBindingsOn(tripSectionItem);
        executeBindingsOn(header);
        executeBindingsOn(tripSection);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): infoSection
        flag 1 (0x2L): tripSectionItem
        flag 2 (0x4L): header
        flag 3 (0x8L): countsSection
        flag 4 (0x10L): statisticsRow
        flag 5 (0x20L): tripSection
        flag 6 (0x40L): profileStats
        flag 7 (0x80L): null
    flag mapping end*/
}
