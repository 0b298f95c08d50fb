package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.ui.statistics.chart.RoundedBarChart;

/**
 * Abstract holder for a bar chart card with title and subtitle texts inside a ConstraintLayout.
 */
public abstract class RoundedBarChartBinding2 extends ViewDataBinding {

  public final RoundedBarChart barChart;

  public final ConstraintLayout contentLayout;

  public final MaterialTextView subtitleText;

  public final MaterialTextView titleText;

  /**
   * Note titleText comes second here although it is declared last among the fields.
   */
  protected RoundedBarChartBinding2(Object component, View root, int localFieldCount,
      RoundedBarChart barChart, MaterialTextView titleText, ConstraintLayout contentLayout,
      MaterialTextView subtitleText) {
    super(component, root, localFieldCount);
    this.barChart = barChart;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
  }
}
