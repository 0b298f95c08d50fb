/*
 * Describes the weekly statistics screen inflated from R.layout.fragment_statistics_week. Several
 * included sections appear as their own binding objects, alongside BecomeProView, StatisticRanking
 * and StatisticLongestTripEntry views and a LinearLayoutCompat container. Callers get an instance
 * through the static inflate methods, which go through ViewDataBinding.inflateInternal and cast
 * the result. The constructor only stores what a concrete subclass supplies.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixrivik.R;
import com.ixrivik.customeview.BecomeProView;
import com.ixrivik.customeview.StatisticLongestTripEntry;
import com.ixrivik.customeview.StatisticRanking;

public abstract class StatisticsWeekBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Five fields are typed as bindings: socialStats, basicStatistics, bikeCountryPhotos,
     * comparisonPrevious and speedStats. Each gives access to the views of one included layout
     * through that layout's own binding.
     */
    public final StatisticsBinding socialStats;
    public final StatisticsCountsBinding basicStatistics;
    public final BecomeProView becomeProOne;
    public final BecomeProView becomeProTwo;
    public final StatisticCountsBinding bikeCountryPhotos;
    public final ProgressStatsBinding2 comparisonPrevious;
    public final StatisticRanking homebaseRanking;
    public final LinearLayoutCompat container;
    public final LoadingBinding2 speedStats;
    public final StatisticLongestTripEntry longestTrip;
    public final StatisticRanking rankingTwo;

    protected StatisticsWeekBinding(Object bindingComponent, View root, int localFieldCount
        , StatisticsBinding socialStats
        , StatisticsCountsBinding basicStatistics
        , BecomeProView becomeProOne
        , BecomeProView becomeProTwo
        , StatisticCountsBinding bikeCountryPhotos
        , ProgressStatsBinding2 comparisonPrevious
        , StatisticRanking homebaseRanking
        , LinearLayoutCompat container
        , LoadingBinding2 speedStats
        , StatisticLongestTripEntry longestTrip
        , StatisticRanking rankingTwo
    ) {
        super(bindingComponent, root, localFieldCount);
        this.socialStats = socialStats;
        this.basicStatistics = basicStatistics;
        this.becomeProOne = becomeProOne;
        this.becomeProTwo = becomeProTwo;
        this.bikeCountryPhotos = bikeCountryPhotos;
        this.comparisonPrevious = comparisonPrevious;
        this.homebaseRanking = homebaseRanking;
        this.container = container;
        this.speedStats = speedStats;
        this.longestTrip = longestTrip;
        this.rankingTwo = rankingTwo;
    }
    public static StatisticsWeekBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, so callers need not pass one.
        // attachToRoot has its usual LayoutInflater meaning.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StatisticsWeekBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only if inflating this layout yields a StatisticsWeekBinding subclass.
        // The component is typed Object and passed straight to inflateInternal.
        return (StatisticsWeekBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_statistics_week, root, attachToRoot, component);
    }
}
