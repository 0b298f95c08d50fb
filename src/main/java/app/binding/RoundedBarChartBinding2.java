/*
 * Abstract binding for a rounded bar chart holding the chart, its ConstraintLayout, a subtitle and
 * a pro badge text. A concrete subclass passes the views to the protected constructor, which
 * assigns each to a public final field.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.ui.statistics.chart.RoundedBarChart;

public abstract class RoundedBarChartBinding2 extends ViewDataBinding {

  public final RoundedBarChart chart;

  public final ConstraintLayout contentLayout;

  public final MaterialTextView subtitleText;

  /**
   * This shares its type with subtitleText, so passing the two in each other's position still
   * compiles but mislabels the views.
   */
  public final MaterialTextView chartYearLegendProBadge;

  /**
   * Note chartYearLegendProBadge comes second here although it is declared last among the fields.
   */
  protected RoundedBarChartBinding2(Object component, View root, int localFieldCount,
      RoundedBarChart chart, MaterialTextView chartYearLegendProBadge, ConstraintLayout contentLayout,
      MaterialTextView subtitleText) {
    super(component, root, localFieldCount);
    this.chart = chart;
    this.chartYearLegendProBadge = chartYearLegendProBadge;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
  }
}
