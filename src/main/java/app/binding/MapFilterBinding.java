/*
 * Abstract binding exposing a label, a MapLibre MapView, a RangeSlider and a container layout as
 * public final fields, set once by a subclass. The binding only holds the MapView reference; the
 * hosting screen still has to forward the map's lifecycle calls.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.RangeSlider;

import org.maplibre.android.maps.MapView;

public abstract class MapFilterBinding extends ViewDataBinding {
  // views
  public final TextView textView;
  public final MapView addSectionMap;
  public final RangeSlider rangeSlider;
  public final LinearLayout layout;
  protected MapFilterBinding(Object bindingComponent, View root, int localFieldCount,
      TextView textView, MapView addSectionMap, RangeSlider rangeSlider, LinearLayout layout) {
    super(bindingComponent, root, localFieldCount);
    this.textView = textView;
    this.addSectionMap = addSectionMap;
    this.rangeSlider = rangeSlider;
    this.layout = layout;
  }
}
