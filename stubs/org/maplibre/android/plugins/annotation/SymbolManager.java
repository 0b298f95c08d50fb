// Stand-in for org.maplibre.gl:android-plugin-annotation-v9 (sits on the MapLibre Native renderer).
package org.maplibre.android.plugins.annotation;

import android.graphics.PointF;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;
import org.maplibre.android.style.layers.PropertyFactory;
import org.maplibre.android.style.layers.SymbolLayer;

public class SymbolManager extends AnnotationManager<SymbolLayer, Symbol, SymbolOptions, OnSymbolClickListener> {
  private Boolean iconAllowOverlap;

  public SymbolManager(MapView mapView, MapLibreMap map, Style style) {
    this(mapView, map, style, null, null);
  }

  public SymbolManager(MapView mapView, MapLibreMap map, Style style, String belowLayerId, String aboveLayerId) {
    super(mapView, map, style, "symbol", belowLayerId, aboveLayerId);
  }

  @Override
  SymbolLayer createLayer(String layerId, String sourceId) {
    return new SymbolLayer(layerId, sourceId);
  }

  @Override
  boolean notifyClick(OnSymbolClickListener listener, Symbol annotation) {
    return listener.onAnnotationClick(annotation);
  }

  @Override
  float distanceTo(Symbol annotation, PointF tap) {
    PointF point = screen(annotation.getLatLng());
    return (float) Math.hypot(point.x - tap.x, point.y - tap.y);
  }

  public Boolean getIconAllowOverlap() {
    return iconAllowOverlap;
  }

  public void setIconAllowOverlap(Boolean value) {
    iconAllowOverlap = value;
    getLayer().setProperties(PropertyFactory.iconAllowOverlap(value));
  }
}
