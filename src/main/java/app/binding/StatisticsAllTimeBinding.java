/*
 * Abstract binding for the all-time statistics screen. It exposes eighteen public final
 * references: plain views such as the line chart, rankings, titles and containers, plus references
 * of types from this package such as StatisticsBinding and RoundedBarChartBinding. The constructor
 * only stores what a subclass passes in. The static inflate methods inflate the
 * fragment_statistics_all_time layout through ViewDataBinding.inflateInternal and return the
 * resulting binding typed as this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.BecomeProView;
import com.ixrivik.customeview.StatisticLongestTripEntry;
import com.ixrivik.customeview.StatisticRanking;

public abstract class StatisticsAllTimeBinding extends ViewDataBinding {
  @NonNull
  public final StatisticsBinding header;

  @NonNull
  public final StatisticsCountsBinding statisticsRow;

  @NonNull
  public final BecomeProView proBadgeLeft;

  @NonNull
  public final BecomeProView proBadgeRight;

  @NonNull
  public final StatisticCountsBinding countsSection;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final LinearLayoutCompat chartContainer;

  @NonNull
  public final MaterialTextView chartTitle;

  @NonNull
  public final LinearLayoutCompat rankingContainer;

  @NonNull
  public final MaterialTextView rankingTitle;

  @NonNull
  public final StatisticRanking ranking;

  @NonNull
  public final LinearLayoutCompat longestTripContainer;

  @NonNull
  public final LoadingBinding2 tripSection;

  @NonNull
  public final StatisticLongestTripEntry longestTrip;

  @NonNull
  public final ProgressStatsBinding profileStats;

  @NonNull
  public final RoundedBarChartBinding infoSection;

  @NonNull
  public final RoundedBarChartBinding2 tripSectionItem;

  @NonNull
  public final StatisticRanking rankingSecond;

  protected StatisticsAllTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StatisticsBinding header, StatisticsCountsBinding statisticsRow, BecomeProView proBadgeLeft,
      BecomeProView proBadgeRight, StatisticCountsBinding countsSection, LineChart chart,
      LinearLayoutCompat chartContainer, MaterialTextView chartTitle,
      LinearLayoutCompat rankingContainer, MaterialTextView rankingTitle, StatisticRanking ranking,
      LinearLayoutCompat longestTripContainer, LoadingBinding2 tripSection,
      StatisticLongestTripEntry longestTrip, ProgressStatsBinding profileStats,
      RoundedBarChartBinding infoSection, RoundedBarChartBinding2 tripSectionItem,
      StatisticRanking rankingSecond) {
    // The local field count goes to ViewDataBinding, which sizes its observable slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.statisticsRow = statisticsRow;
    this.proBadgeLeft = proBadgeLeft;
    this.proBadgeRight = proBadgeRight;
    this.countsSection = countsSection;
    this.chart = chart;
    this.chartContainer = chartContainer;
    this.chartTitle = chartTitle;
    this.rankingContainer = rankingContainer;
    this.rankingTitle = rankingTitle;
    this.ranking = ranking;
    this.longestTripContainer = longestTripContainer;
    this.tripSection = tripSection;
    this.longestTrip = longestTrip;
    this.profileStats = profileStats;
    this.infoSection = infoSection;
    this.tripSectionItem = tripSectionItem;
    this.rankingSecond = rankingSecond;
  }

  @NonNull
  public static StatisticsAllTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which is null when none has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatisticsAllTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root, as with LayoutInflater, and
    // the component is passed through unchanged.
    return ViewDataBinding.<StatisticsAllTimeBinding>inflateInternal(inflater, R.layout.fragment_statistics_all_time, root, attachToRoot, component);
  }
}
