package app.binding;

import android.view.View;

import com.ixrivik.ui.statistics.chart.RoundedBarChart;

/**
 * A titled bar chart with value and footer texts inside a constraint container.
 */
public abstract class RoundedBarChartBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final com.google.android.material.textview.MaterialTextView titleText;
    public final RoundedBarChart barChart;
    public final com.google.android.material.textview.MaterialTextView valueText;
    public final androidx.constraintlayout.widget.ConstraintLayout chartContainer;
    public final com.google.android.material.textview.MaterialTextView footerText;

    /**
     * Three parameters are MaterialTextView, so title, value and footer must come in this order.
     */
    protected RoundedBarChartBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.textview.MaterialTextView titleText
        , RoundedBarChart barChart
        , com.google.android.material.textview.MaterialTextView valueText
        , androidx.constraintlayout.widget.ConstraintLayout chartContainer
        , com.google.android.material.textview.MaterialTextView footerText
    ) {
        // The base constructor runs before any field is set.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.barChart = barChart;
        this.valueText = valueText;
        this.chartContainer = chartContainer;
        this.footerText = footerText;
    }

}
