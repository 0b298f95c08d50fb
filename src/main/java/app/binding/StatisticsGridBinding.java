/*
 * Holds final references to a statistics card: a title, a show-all text, six StatisticView cells
 * numbered 1 to 6, and the MaterialCardView named statistics. The protected constructor assigns
 * each once from the views a concrete subclass passes in.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class StatisticsGridBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.google.android.material.textview.MaterialTextView titleText;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView showAllStatistics;
    /**
     * The six statistic views are separate fields rather than an array, so code that fills them
     * has to address each one by name.
     */
    @NonNull
    public final com.ixrivik.customeview.StatisticView statisticView1;
    @NonNull
    public final com.ixrivik.customeview.StatisticView statisticView2;
    @NonNull
    public final com.ixrivik.customeview.StatisticView statisticView3;
    @NonNull
    public final com.ixrivik.customeview.StatisticView statisticView4;
    @NonNull
    public final com.ixrivik.customeview.StatisticView statisticView5;
    @NonNull
    public final com.ixrivik.customeview.StatisticView statisticView6;
    @NonNull
    public final com.google.android.material.card.MaterialCardView statistics;

    protected StatisticsGridBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textview.MaterialTextView titleText
        , com.google.android.material.textview.MaterialTextView showAllStatistics
        , com.ixrivik.customeview.StatisticView statisticView1
        , com.ixrivik.customeview.StatisticView statisticView2
        , com.ixrivik.customeview.StatisticView statisticView3
        , com.ixrivik.customeview.StatisticView statisticView4
        , com.ixrivik.customeview.StatisticView statisticView5
        , com.ixrivik.customeview.StatisticView statisticView6
        , com.google.android.material.card.MaterialCardView statistics
    ) {
        // The six StatisticView arguments share one type, so position alone decides which cell
        // each view becomes. A swapped order compiles and fills the wrong cell.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.showAllStatistics = showAllStatistics;
        this.statisticView1 = statisticView1;
        this.statisticView2 = statisticView2;
        this.statisticView3 = statisticView3;
        this.statisticView4 = statisticView4;
        this.statisticView5 = statisticView5;
        this.statisticView6 = statisticView6;
        this.statistics = statistics;
    }
}
