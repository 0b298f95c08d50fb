/*
 * Concrete binding for a statistics screen made of eight included sub-layouts inside a
 * LinearLayoutCompat under a CoordinatorLayout, plus six views mapped by id, all passed to
 * FragmentStatisticsYearBinding. The eight nested bindings are registered as contained bindings.
 * invalidateAll, hasPendingBindings and executeBindings each handle this binding's own dirtyFlags
 * first and then go through all eight. onFieldChange sets one flag bit per include when that
 * include reports a change. executeBindings clears all bits at once and re-runs every child, so
 * the bits only record that a pass is due.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.ixrivik.R;
import com.ixrivik.customeview.BecomeProView;
import com.ixrivik.customeview.StatisticLongestTripEntry;
import com.ixrivik.customeview.StatisticRanking;

public class StatisticsBinding3 extends FragmentStatisticsYearBinding {

	private static final ViewDataBinding.IncludedLayouts INCLUDES;
	private static final SparseIntArray VIEW_IDS;

	static {
		// The 16 matches the slot count given to mapBindings. setIncludes on index 1 places the
		// eight includes inside the view in slot 1, the container. They fill slots 2 to 9 in the
		// listed order, so slot 2 is inc_statistic_basics and slot 9 is inc_set_homebase.
		INCLUDES = new ViewDataBinding.IncludedLayouts(16);
		INCLUDES.setIncludes(
			1,
			new String[]{"inc_statistic_basics", "inc_statistic_trips_per_month", "inc_statistic_comparison_previous",
				"inc_statistics_trip_distance_distribution", "inc_statistic_bike_country_photos",
				"inc_statistic_trips_per_weekday", "inc_statistic_social", "inc_set_homebase"},
			new int[]{2, 3, 4, 5, 6, 7, 8, 9}, new int[]{R.layout.inc_statistic_basics,
				R.layout.inc_statistic_trips_per_month, R.layout.inc_statistic_comparison_previous,
				R.layout.inc_statistics_trip_distance_distribution, R.layout.inc_statistic_bike_country_photos,
				R.layout.inc_statistic_trips_per_weekday, R.layout.inc_statistic_social, R.layout.inc_set_homebase});
		VIEW_IDS = new SparseIntArray();
		// Views found by id fill slots 10 to 15. With slot 0 as the root coordinator, slot 1 as
		// the container and slots 2 to 9 as the includes, all 16 slots are used.
		VIEW_IDS.put(R.id.becomeProItem, 10);
		VIEW_IDS.put(R.id.statisticLongestTrip, 11);
		VIEW_IDS.put(R.id.userYouFollowRanking, 12);
		VIEW_IDS.put(R.id.becomeProItemTwo, 13);
		VIEW_IDS.put(R.id.homebaseRanking, 14);
		VIEW_IDS.put(R.id.share, 15);
	}

	private long dirtyFlags;

	public StatisticsBinding3(DataBindingComponent bindingComponent, View root) {
		// 16 slots: the root, the container, eight includes and six id-mapped views.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, INCLUDES, VIEW_IDS));
	}

	private StatisticsBinding3(DataBindingComponent bindingComponent, View root,
		Object[] bindings) {
		// The 8 is the local field count, one per include whose changes onFieldChange handles as
		// localFieldId 0 to 7. The casts must follow the slot table. For example, slot 2
		// (inc_statistic_basics) is a StatisticsCountsBinding and slot 8 (inc_statistic_social) is
		// a StatisticsBinding.
		super(bindingComponent, root, 8, (StatisticsBinding) bindings[8],
			(StatisticsCountsBinding) bindings[2], (BecomeProView) bindings[10],
			(BecomeProView) bindings[13], (StatisticCountsBinding) bindings[6],
			(ProgressStatsBinding2) bindings[4],
			(com.ixrivik.customeview.StatisticRanking) bindings[14], (CoordinatorLayout) bindings[0],
			(LinearLayoutCompat) bindings[1], (LoadingBinding2) bindings[9],
			(ExtendedFloatingActionButton) bindings[15],
			(com.ixrivik.customeview.StatisticLongestTripEntry) bindings[11],
			(ProgressStatsBinding) bindings[5],
			(RoundedBarChartBinding) bindings[3],
			(RoundedBarChartBinding2) bindings[7],
			(com.ixrivik.customeview.StatisticRanking) bindings[12]);
		this.dirtyFlags = -1;
		// Marks each include as contained by this binding, so a child's rebind request is routed
		// through this parent rather than scheduled on its own.
		this.setContainedBinding(this.statisticsHeader);
		this.setContainedBinding(this.basicStatistics);
		this.setContainedBinding(this.bikeCountryPhotos);
		this.setContainedBinding(this.comparisonPrevious);
		this.setContainedBinding(this.footerSection);
		this.setContainedBinding(this.tripDistribution);
		this.setContainedBinding(this.tripsPerMonth);
		this.setContainedBinding(this.tripsPerWeekday);
		// Clears the tags on the coordinator and the container; setRootTag then records this
		// binding on root.
		this.coordinator.setTag(null);
		this.container.setTag(null);
		this.setRootTag(root);
		// After -1 above, invalidateAll narrows the flags to 256.
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		// Reached only when this binding's own flags are zero; the lock is already released before
		// the children are queried, and the first child with pending work ends the check.
		if (basicStatistics.hasPendingBindings()) return true;
		if (tripsPerMonth.hasPendingBindings()) return true;
		if (comparisonPrevious.hasPendingBindings()) return true;
		if (tripDistribution.hasPendingBindings()) return true;
		if (bikeCountryPhotos.hasPendingBindings()) return true;
		if (tripsPerWeekday.hasPendingBindings()) return true;
		if (statisticsHeader.hasPendingBindings()) return true;
		if (footerSection.hasPendingBindings()) return true;
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 256 is 0x100, a bit outside the eight per-include bits 0x1 to 0x80, so a full
			// refresh is never confused with a single include's change.
			dirtyFlags = 256;
		}
		basicStatistics.invalidateAll();
		tripsPerMonth.invalidateAll();
		comparisonPrevious.invalidateAll();
		tripDistribution.invalidateAll();
		bikeCountryPhotos.invalidateAll();
		tripsPerWeekday.invalidateAll();
		statisticsHeader.invalidateAll();
		footerSection.invalidateAll();
		// The children are invalidated first, and this one call then schedules the pass in which
		// executeBindings runs all eight.
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId numbering does not follow slot order. Field 0 is the trips-per-month
		// include (slot 3) and field 4 is basics (slot 2). Any id outside 0 to 7 falls through and
		// returns false.
		switch (localFieldId) {
		case 0:
			return onChangeIncStatisticTripsPerMonth((RoundedBarChartBinding) object,
				fieldId);
		case 1:
			return onChangeIncStatisticTripsPerWeekday((RoundedBarChartBinding2) object,
				fieldId);
		case 2:
			return onChangeIncStatisticSocial((StatisticsBinding) object,
				fieldId);
		case 3:
			return onChangeIncStatisticBikeCountryPhotos((StatisticCountsBinding) object,
				fieldId);
		case 4:
			return onChangeIncStatisticBasics((StatisticsCountsBinding) object,
				fieldId);
		case 5:
			return onChangeIncSetHomebase((LoadingBinding2) object,
				fieldId);
		case 6:
			return onChangeIncStatisticsTripDistanceDistribution((ProgressStatsBinding) object,
				fieldId);
		case 7:
			return onChangeIncStatisticComparisonPrevious((ProgressStatsBinding2) object,
				fieldId);
		}
		return false;
	}

	/**
	 * Only fieldId 0, the data-binding id for a change to all properties, sets bit 0x4 and returns
	 * true to ask for a rebind; any other property id returns false and leaves the flags
	 * unchanged.
	 */
	private boolean onChangeIncStatisticSocial(StatisticsBinding IncStatisticSocial, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Same pattern with bit 0x8 for the bike, country and photos include.
	 */
	private boolean onChangeIncStatisticBikeCountryPhotos(StatisticCountsBinding IncStatisticBikeCountryPhotos,
		int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Same pattern with bit 0x10 for the basics include.
	 */
	private boolean onChangeIncStatisticBasics(StatisticsCountsBinding IncStatisticBasics, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Same pattern with bit 0x20 for the homebase include.
	 */
	private boolean onChangeIncSetHomebase(LoadingBinding2 IncSetHomebase, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Same pattern with bit 0x40 for the distance distribution include.
	 */
	private boolean onChangeIncStatisticsTripDistanceDistribution(ProgressStatsBinding IncStatisticsTripDistanceDistribution,
		int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x40L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Same pattern with bit 0x80 for the comparison include.
	 */
	private boolean onChangeIncStatisticComparisonPrevious(ProgressStatsBinding2 IncStatisticComparisonPrevious,
		int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x80L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Same pattern with bit 0x1 for the trips-per-month include.
	 */
	private boolean onChangeIncStatisticTripsPerMonth(RoundedBarChartBinding IncStatisticTripsPerMonth,
		int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Same pattern with bit 0x2 for the trips-per-weekday include.
	 */
	private boolean onChangeIncStatisticTripsPerWeekday(RoundedBarChartBinding2 IncStatisticTripsPerWeekday,
		int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		// All bits, 0x100 and the include bits, are cleared before the children run, so a change
		// reported while a child executes sets a fresh bit and still shows in hasPendingBindings.
		synchronized (this) {
			this.dirtyFlags = 0;
		}
		// This binding sets no view values itself; its pass consists only of running the eight
		// includes, in the same order used by invalidateAll and hasPendingBindings.
		ViewDataBinding.executeBindingsOn(this.basicStatistics);
		ViewDataBinding.executeBindingsOn(this.tripsPerMonth);
		ViewDataBinding.executeBindingsOn(this.comparisonPrevious);
		ViewDataBinding.executeBindingsOn(this.tripDistribution);
		ViewDataBinding.executeBindingsOn(this.bikeCountryPhotos);
		ViewDataBinding.executeBindingsOn(this.tripsPerWeekday);
		ViewDataBinding.executeBindingsOn(this.statisticsHeader);
		ViewDataBinding.executeBindingsOn(this.footerSection);
	}
}
