// Stand-in for org.maplibre.gl:android-plugin-annotation-v9 (sits on the MapLibre Native renderer).
package org.maplibre.android.plugins.annotation;

import android.graphics.PointF;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;
import org.maplibre.android.style.layers.LineLayer;

public class LineManager extends AnnotationManager<LineLayer, Line, LineOptions, OnLineClickListener> {

  public LineManager(MapView mapView, MapLibreMap map, Style style) {
    this(mapView, map, style, null, null);
  }

  public LineManager(MapView mapView, MapLibreMap map, Style style, String belowLayerId, String aboveLayerId) {
    super(mapView, map, style, "line", belowLayerId, aboveLayerId);
  }

  @Override
  LineLayer createLayer(String layerId, String sourceId) {
    return new LineLayer(layerId, sourceId);
  }

  @Override
  boolean notifyClick(OnLineClickListener listener, Line annotation) {
    return listener.onAnnotationClick(annotation);
  }

  /** The nearest of the line's points. */
  @Override
  float distanceTo(Line annotation, PointF tap) {
    float best = Float.MAX_VALUE;
    for (LatLng latLng : annotation.getLatLngs()) {
      PointF point = screen(latLng);
      best = Math.min(best, (float) Math.hypot(point.x - tap.x, point.y - tap.y));
    }
    return best;
  }
}
