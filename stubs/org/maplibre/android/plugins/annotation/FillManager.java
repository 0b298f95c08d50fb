// Stand-in for org.maplibre.gl:android-plugin-annotation-v9 (sits on the MapLibre Native renderer).
package org.maplibre.android.plugins.annotation;

import android.graphics.PointF;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;
import org.maplibre.android.style.layers.FillLayer;

import java.util.List;

public class FillManager extends AnnotationManager<FillLayer, Fill, FillOptions, OnFillClickListener> {

  public FillManager(MapView mapView, MapLibreMap map, Style style) {
    this(mapView, map, style, null, null);
  }

  public FillManager(MapView mapView, MapLibreMap map, Style style, String belowLayerId, String aboveLayerId) {
    super(mapView, map, style, "fill", belowLayerId, aboveLayerId);
  }

  @Override
  FillLayer createLayer(String layerId, String sourceId) {
    return new FillLayer(layerId, sourceId);
  }

  @Override
  boolean notifyClick(OnFillClickListener listener, Fill annotation) {
    return listener.onAnnotationClick(annotation);
  }

  /** A tap inside the outer ring's box hits the fill. */
  @Override
  float distanceTo(Fill annotation, PointF tap) {
    List<List<LatLng>> rings = annotation.getLatLngs();
    if (rings.isEmpty() || rings.get(0).size() < 2) {
      return Float.MAX_VALUE;
    }
    LatLngBounds box = new LatLngBounds.Builder().includes(rings.get(0)).build();
    PointF northWest = screen(box.getNorthWest());
    PointF southEast = screen(box.getSouthEast());
    boolean inside = tap.x >= northWest.x && tap.x <= southEast.x && tap.y >= northWest.y && tap.y <= southEast.y;
    return inside ? 0f : Float.MAX_VALUE;
  }
}
