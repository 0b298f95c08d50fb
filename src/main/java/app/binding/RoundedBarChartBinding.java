/*
 * Holds the views of a chart card: a RoundedBarChart, a ConstraintLayout container, title and
 * footer texts, and a third MaterialTextView named chartYearLegendProBadge. The constructor
 * registers the root with ViewDataBinding and stores each view once.
 */
package app.binding;

import android.view.View;

import com.ixrivik.ui.statistics.chart.RoundedBarChart;

public abstract class RoundedBarChartBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final com.google.android.material.textview.MaterialTextView titleText;
    public final RoundedBarChart chart;
    public final com.google.android.material.textview.MaterialTextView chartYearLegendProBadge;
    public final androidx.constraintlayout.widget.ConstraintLayout chartContainer;
    public final com.google.android.material.textview.MaterialTextView footerText;

    /**
     * Three parameters are MaterialTextViews, so position alone decides which one becomes
     * titleText, chartYearLegendProBadge or footerText.
     */
    protected RoundedBarChartBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.textview.MaterialTextView titleText
        , RoundedBarChart chart
        , com.google.android.material.textview.MaterialTextView chartYearLegendProBadge
        , androidx.constraintlayout.widget.ConstraintLayout chartContainer
        , com.google.android.material.textview.MaterialTextView footerText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.chart = chart;
        this.chartYearLegendProBadge = chartYearLegendProBadge;
        this.chartContainer = chartContainer;
        this.footerText = footerText;
    }

}
