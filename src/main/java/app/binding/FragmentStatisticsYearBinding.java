/*
 * Abstract binding for the yearly statistics screen, holding plain views, custom statistic views
 * and the bindings of nested layouts, all assigned once by the protected constructor. inflate
 * passes the default binding component to inflateInternal, which asks ViewDataBinding to inflate
 * R.layout.fragment_statistics_year and returns the binding created for it. A subclass must supply
 * each view in the constructor's parameter order, which differs from the field order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.ixrivik.R;
import com.ixrivik.customeview.BecomeProView;
import com.ixrivik.customeview.StatisticLongestTripEntry;
import com.ixrivik.customeview.StatisticRanking;

public abstract class FragmentStatisticsYearBinding extends ViewDataBinding {

  public final CoordinatorLayout coordinator;

  public final LinearLayoutCompat container;

  public final ExtendedFloatingActionButton fab;

  /**
   * This is the binding of a nested layout, not a view; its views are reached through its own
   * fields.
   */
  public final StatisticsBinding statisticsHeader;

  public final RoundedBarChartBinding tripsPerMonth;

  public final RoundedBarChartBinding2 tripsPerWeekday;

  public final StatisticLongestTripEntry longestTripEntry;

  public final ProgressStatsBinding tripDistribution;

  public final ProgressStatsBinding2 comparisonPrevious;

  public final BecomeProView becomeProTop;

  public final BecomeProView becomeProBottom;

  public final LoadingBinding2 footerSection;

  public final StatisticRanking homebaseRanking;

  public final StatisticRanking secondRankingView;

  public final StatisticsCountsBinding basicStatistics;

  public final StatisticCountsBinding bikeCountryPhotos;

  /**
   * Parameter order is not field order: statisticsHeader and basicStatistics come first and
   * secondRankingView comes last, so a subclass must match this list argument by argument. Two
   * pairs share a type (the two BecomeProView and the two StatisticRanking parameters), so
   * swapping either pair still compiles but binds the wrong views.
   */
  protected FragmentStatisticsYearBinding(Object component, View root, int localFieldCount,
      StatisticsBinding statisticsHeader, StatisticsCountsBinding basicStatistics,
      BecomeProView becomeProTop, BecomeProView becomeProBottom, StatisticCountsBinding bikeCountryPhotos,
      ProgressStatsBinding2 comparisonPrevious, StatisticRanking homebaseRanking,
      CoordinatorLayout coordinator, LinearLayoutCompat container, LoadingBinding2 footerSection,
      ExtendedFloatingActionButton fab, StatisticLongestTripEntry longestTripEntry,
      ProgressStatsBinding tripDistribution, RoundedBarChartBinding tripsPerMonth,
      RoundedBarChartBinding2 tripsPerWeekday, StatisticRanking secondRankingView) {
    super(component, root, localFieldCount);
    this.statisticsHeader = statisticsHeader;
    this.basicStatistics = basicStatistics;
    this.becomeProTop = becomeProTop;
    this.becomeProBottom = becomeProBottom;
    this.bikeCountryPhotos = bikeCountryPhotos;
    this.comparisonPrevious = comparisonPrevious;
    this.homebaseRanking = homebaseRanking;
    this.coordinator = coordinator;
    this.container = container;
    this.footerSection = footerSection;
    this.fab = fab;
    this.longestTripEntry = longestTripEntry;
    this.tripDistribution = tripDistribution;
    this.tripsPerMonth = tripsPerMonth;
    this.tripsPerWeekday = tripsPerWeekday;
    this.secondRankingView = secondRankingView;
  }

  /**
   * Passes DataBindingUtil's default component. attachToParent decides whether the inflated root
   * is added to parent.
   */
  public static FragmentStatisticsYearBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return inflateInternal(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The untyped component goes straight to ViewDataBinding.inflateInternal, and whatever binding
   * that call creates for the layout is returned as this type.
   */
  @Deprecated
  public static FragmentStatisticsYearBinding inflateInternal(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_statistics_year, parent,
        attachToParent, component);
  }
}
