/*
 * Describes the monthly statistics screen as one object. Plain views such as the calendar, month
 * title, export button and separator sit beside fields whose types are other classes of this
 * package, used for sub-sections like the header, counts, comparison, distribution and weekday
 * chart. The protected constructor stores every reference unchanged, so each field is fixed for
 * the binding's life. The static inflate methods create it from fragment_statistics_month. Callers
 * then reach nested views through fields, for example comparisonPrevious.firstProgress.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.kizitonwose.calendar.view.CalendarView;
import com.ixrivik.R;
import com.ixrivik.customeview.BecomeProView;
import com.ixrivik.customeview.StatisticLongestTripEntry;
import com.ixrivik.customeview.StatisticRanking;

public abstract class StatisticsMonthBinding extends ViewDataBinding {

    public final StatisticsBinding headerBinding;

    public final StatisticsCountsBinding basicStatistics;

    public final BecomeProView becomeProTop;

    public final BecomeProView becomeProBottom;

    public final StatisticCountsBinding bikeCountryPhotos;

    public final ConstraintLayout contentLayout;

    public final CalendarView calendarView;

    public final MaterialTextView monthText;

    public final MaterialTextView calendarViewProBadge;

    public final View calendarViewProBadgeBackground;

    /**
     * A ProgressStatsBinding2, so its title, two progress bars and value texts are reached through
     * this field rather than directly on this class.
     */
    public final ProgressStatsBinding2 comparisonPrevious;

    public final StatisticRanking homebaseRanking;

    public final CoordinatorLayout coordinatorLayout;

    public final LinearLayoutCompat filterLayout;

    public final LoadingBinding2 tripBinding;

    public final ExtendedFloatingActionButton exportFab;

    public final StatisticLongestTripEntry longestTripView;

    public final View separator;

    public final ProgressStatsBinding tripDistribution;

    public final RoundedBarChartBinding2 tripsPerWeekday;

    public final StatisticRanking secondRankingView;

    /**
     * All 21 references are stored as given. Every parameter is positional and several share a
     * type, such as the two BecomeProView, two StatisticRanking and two plain View values, so
     * swapping two of them would still compile.
     */
    protected StatisticsMonthBinding(Object obj, View view, int i, StatisticsBinding headerBinding, StatisticsCountsBinding basicStatistics, BecomeProView becomeProTop, BecomeProView becomeProBottom, StatisticCountsBinding bikeCountryPhotos, ConstraintLayout contentLayout, CalendarView calendarView, MaterialTextView monthText, MaterialTextView calendarViewProBadge, View calendarViewProBadgeBackground, ProgressStatsBinding2 comparisonPrevious, StatisticRanking homebaseRanking, CoordinatorLayout coordinatorLayout, LinearLayoutCompat filterLayout, LoadingBinding2 tripBinding, ExtendedFloatingActionButton exportFab, StatisticLongestTripEntry longestTripView, View separator, ProgressStatsBinding tripDistribution, RoundedBarChartBinding2 tripsPerWeekday, StatisticRanking secondRankingView) {
        super(obj, view, i);
        this.headerBinding = headerBinding;
        this.basicStatistics = basicStatistics;
        this.becomeProTop = becomeProTop;
        this.becomeProBottom = becomeProBottom;
        this.bikeCountryPhotos = bikeCountryPhotos;
        this.contentLayout = contentLayout;
        this.calendarView = calendarView;
        this.monthText = monthText;
        this.calendarViewProBadge = calendarViewProBadge;
        this.calendarViewProBadgeBackground = calendarViewProBadgeBackground;
        this.comparisonPrevious = comparisonPrevious;
        this.homebaseRanking = homebaseRanking;
        this.coordinatorLayout = coordinatorLayout;
        this.filterLayout = filterLayout;
        this.tripBinding = tripBinding;
        this.exportFab = exportFab;
        this.longestTripView = longestTripView;
        this.separator = separator;
        this.tripDistribution = tripDistribution;
        this.tripsPerWeekday = tripsPerWeekday;
        this.secondRankingView = secondRankingView;
    }

    /**
     * Uses DataBindingUtil's default component, null unless the app sets one, and otherwise
     * behaves like the four-argument form.
     */
    public static StatisticsMonthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StatisticsMonthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // With attachToParent false, parent only lends layout parameters and the caller must add
        // the returned root itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_statistics_month, parent, attachToParent, component);
    }
}
