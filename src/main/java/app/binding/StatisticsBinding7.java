/*
 * Binds a statistics screen whose container at slot 1 holds seven included layouts, each with its
 * own child binding. Construction maps 21 slots, registers the children as contained bindings and
 * marks everything dirty. invalidateAll, hasPendingBindings and executeBindings each fan out over
 * all seven children. onFieldChange turns a child change with field id 0 into one bit of
 * dirtyFlags, and returning true lets the base class follow with a rebind. One lock on this object
 * guards dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.kizitonwose.calendar.view.CalendarView;
import com.ixrivik.R;
import com.ixrivik.customeview.BecomeProView;
import com.ixrivik.customeview.StatisticLongestTripEntry;
import com.ixrivik.customeview.StatisticRanking;

public class StatisticsBinding7 extends StatisticsMonthBinding  {

    /**
     * Included layouts are bound inside the view at slot 1 and fill slots 4 to 10 in name order;
     * for example, inc_statistic_social lands in slot 9 and inc_set_homebase in slot 10. 21 is the
     * total slot count.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdToIndex;
    static {
        includes = new ViewDataBinding.IncludedLayouts(21);
        includes.setIncludes(1, 
            new String[] {"inc_statistic_basics", "inc_statistic_comparison_previous", "inc_statistics_trip_distance_distribution", "inc_statistic_bike_country_photos", "inc_statistic_trips_per_weekday", "inc_statistic_social", "inc_set_homebase"},
            new int[] {4, 5, 6, 7, 8, 9, 10},
            new int[] {R.layout.inc_statistic_basics, R.layout.inc_statistic_comparison_previous, R.layout.inc_statistics_trip_distance_distribution, R.layout.inc_statistic_bike_country_photos, R.layout.inc_statistic_trips_per_weekday, R.layout.inc_statistic_social, R.layout.inc_set_homebase});
        // Plain views found by id fill slot 3 and slots 11 to 20. Slots 0 to 2 are not in this
        // table and come from binding tags on the coordinator, the linear container and a
        // constraint layout.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.titlesContainer, 3);
        viewIdToIndex.put(R.id.becomeProItem, 11);
        viewIdToIndex.put(R.id.statisticLongestTrip, 12);
        viewIdToIndex.put(R.id.calendarViewHeader, 13);
        viewIdToIndex.put(R.id.calendarView, 14);
        viewIdToIndex.put(R.id.calendarViewProBadgeBackground, 15);
        viewIdToIndex.put(R.id.calendarViewProBadge, 16);
        viewIdToIndex.put(R.id.userYouFollowRanking, 17);
        viewIdToIndex.put(R.id.becomeProItemTwo, 18);
        viewIdToIndex.put(R.id.homebaseRanking, 19);
        viewIdToIndex.put(R.id.share, 20);
    }

    public StatisticsBinding7(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, includes, viewIdToIndex));
    }

    private StatisticsBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the local field count, one per included binding, matching the ids 0 to 6 handled in
        // onFieldChange.
        super(bindingComponent, root, 7
            , (StatisticsBinding) bindings[9]
            , (StatisticsCountsBinding) bindings[4]
            , (BecomeProView) bindings[11]
            , (BecomeProView) bindings[18]
            , (StatisticCountsBinding) bindings[7]
            , (ConstraintLayout) bindings[2]
            , (CalendarView) bindings[14]
            , (MaterialTextView) bindings[13]
            , (MaterialTextView) bindings[16]
            , (View) bindings[15]
            , (ProgressStatsBinding2) bindings[5]
            , (StatisticRanking) bindings[19]
            , (CoordinatorLayout) bindings[0]
            , (LinearLayoutCompat) bindings[1]
            , (LoadingBinding2) bindings[10]
            , (ExtendedFloatingActionButton) bindings[20]
            , (StatisticLongestTripEntry) bindings[12]
            , (View) bindings[3]
            , (ProgressStatsBinding) bindings[6]
            , (RoundedBarChartBinding2) bindings[8]
            , (StatisticRanking) bindings[17]
            );
        // Registering each child as contained sends the child's rebind requests to this binding,
        // so the whole screen binds in one pass.
        this.setContainedBinding(this.headerBinding);
        this.setContainedBinding(this.basicStatistics);
        this.setContainedBinding(this.bikeCountryPhotos);
        // Lookup tags on the container views are cleared once those views are held in the array.
        this.contentLayout.setTag(null);
        this.setContainedBinding(this.comparisonPrevious);
        this.coordinatorLayout.setTag(null);
        this.filterLayout.setTag(null);
        this.setContainedBinding(this.tripBinding);
        this.setContainedBinding(this.tripDistribution);
        this.setContainedBinding(this.tripsPerWeekday);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * The initial -1 is replaced by 0x80 when the constructor body calls invalidateAll, since
     * field initializers run first.
     */
    private long dirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // bits 0x1..0x40 track the included bindings, 0x80 marks everything dirty
            dirtyFlags = 128;
        }
        // Children are marked dirty as well, so their own pending state is set and
        // hasPendingBindings reports them.
        basicStatistics.invalidateAll();
        comparisonPrevious.invalidateAll();
        tripDistribution.invalidateAll();
        bikeCountryPhotos.invalidateAll();
        tripsPerWeekday.invalidateAll();
        headerBinding.invalidateAll();
        tripBinding.invalidateAll();
        // Scheduled after all flags are set, so the pass sees all eight dirty states.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flag is checked first under the lock, then each child in turn. The
        // result is true if any of the eight has work and false only when all are clean.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (basicStatistics.hasPendingBindings()) {
            return true;
        }
        if (comparisonPrevious.hasPendingBindings()) {
            return true;
        }
        if (tripDistribution.hasPendingBindings()) {
            return true;
        }
        if (bikeCountryPhotos.hasPendingBindings()) {
            return true;
        }
        if (tripsPerWeekday.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (tripBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id from 0 to 6 names one child and its cast type; for example, 0 is the
        // trips-per-weekday binding and 6 the comparison. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onTripsPerWeekdayChanged((RoundedBarChartBinding2) object, fieldId);
            case 1 :
                return onSocialChanged((StatisticsBinding) object, fieldId);
            case 2 :
                return onBikeCountryPhotosChanged((StatisticCountsBinding) object, fieldId);
            case 3 :
                return onBasicsChanged((StatisticsCountsBinding) object, fieldId);
            case 4 :
                return onHomebaseChanged((LoadingBinding2) object, fieldId);
            case 5 :
                return onTripDistanceChanged((ProgressStatsBinding) object, fieldId);
            case 6 :
                return onComparisonChanged((ProgressStatsBinding2) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its own bit, from 0x1 for id 0 up to 0x40 for id 6, but only when fieldId
     * is 0; any other field id returns false and sets nothing. For example, a homebase change (id
     * 4) with field 0 ORs in 0x10, which gives 0x10 from a clean state.
     */
    private boolean onTripsPerWeekdayChanged(RoundedBarChartBinding2 Object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // OR keeps bits set by earlier changes until executeBindings clears them all.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSocialChanged(StatisticsBinding Object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onBikeCountryPhotosChanged(StatisticCountsBinding Object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onBasicsChanged(StatisticsCountsBinding Object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onHomebaseChanged(LoadingBinding2 Object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onTripDistanceChanged(ProgressStatsBinding Object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onComparisonChanged(ProgressStatsBinding2 Object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the children run, so a change that arrives during their passes
        // sets a fresh bit and keeps hasPendingBindings true.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs each child's pending work inside this pass, in the same order invalidateAll uses.
        ViewDataBinding.executeBindingsOn(this.basicStatistics);
        ViewDataBinding.executeBindingsOn(this.comparisonPrevious);
        ViewDataBinding.executeBindingsOn(this.tripDistribution);
        ViewDataBinding.executeBindingsOn(this.bikeCountryPhotos);
        ViewDataBinding.executeBindingsOn(this.tripsPerWeekday);
        ViewDataBinding.executeBindingsOn(this.headerBinding);
        ViewDataBinding.executeBindingsOn(this.tripBinding);
    }
}
