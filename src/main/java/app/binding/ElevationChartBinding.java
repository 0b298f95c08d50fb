/*
 * Holds the ElevationChartView of a data-bound layout in a final field, so code reaches the chart
 * without looking it up by id.
 */
package app.binding;

import android.view.View;

public abstract class ElevationChartBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final com.ixrivik.customeview.ElevationChartView chartView;

    protected ElevationChartBinding(Object bindingComponent, View root, int localFieldCount
        , com.ixrivik.customeview.ElevationChartView chartView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.chartView = chartView;
    }

}
