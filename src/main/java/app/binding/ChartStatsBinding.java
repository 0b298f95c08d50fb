/*
 * Abstract base for a stats layout binding that exposes a line chart, two stat columns with
 * titles, a value text and a loading button as public final fields. Subclasses pass the views in
 * constructor order, and the chart argument is stored in chartYear.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.LoadingButtonView;

public abstract class ChartStatsBinding extends ViewDataBinding {
    public final LineChart chartYear;
    public final LoadingButtonView loadingButton;
    public final LinearLayoutCompat statsLayoutLeft;
    public final LinearLayoutCompat statsLayoutRight;
    public final MaterialTextView statsTitleLeft;
    public final MaterialTextView statsTitleRight;
    public final MaterialTextView statsValue;

    protected ChartStatsBinding(Object _bindingComponent, View _root, int _localFieldCount, LineChart chart,
            LinearLayoutCompat statsLayoutLeft, LinearLayoutCompat statsLayoutRight, MaterialTextView statsTitleLeft,
            MaterialTextView statsTitleRight, MaterialTextView statsValue, LoadingButtonView loadingButton) {
        // _localFieldCount tells the base how many observable fields a subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.chartYear = chart;
        this.statsLayoutLeft = statsLayoutLeft;
        this.statsLayoutRight = statsLayoutRight;
        this.statsTitleLeft = statsTitleLeft;
        this.statsTitleRight = statsTitleRight;
        this.statsValue = statsValue;
        this.loadingButton = loadingButton;
    }
}
