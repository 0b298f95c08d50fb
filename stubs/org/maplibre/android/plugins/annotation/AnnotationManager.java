// Stand-in for org.maplibre.gl:android-plugin-annotation-v9 (sits on the MapLibre Native renderer):
// keeps its annotations and mirrors them as the features of one GeoJSON source and layer of the
// style, as the plugin does; clicks on the map near an annotation go to its click listeners.
package org.maplibre.android.plugins.annotation;

import android.graphics.PointF;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AnnotationManager<L extends Layer, T extends Annotation<?>, S extends Options<T>, C> {
  private static long nextId = 0;

  private final MapLibreMap map;
  private final Style style;
  private final GeoJsonSource source;
  private final L layer;
  private final Map<Long, T> annotations = new LinkedHashMap<>();
  protected final List<C> clickListeners = new ArrayList<>();
  private final MapLibreMap.OnMapClickListener mapClickListener = this::onMapClick;

  AnnotationManager(MapView mapView, MapLibreMap map, Style style, String type, String belowLayerId,
      String aboveLayerId) {
    this.map = map;
    this.style = style;
    String sourceId = "mapbox-android-" + type + "-source-" + nextId;
    String layerId = "mapbox-android-" + type + "-layer-" + nextId++;
    source = new GeoJsonSource(sourceId);
    layer = createLayer(layerId, sourceId);
    style.addSource(source);
    if (belowLayerId != null && style.getLayer(belowLayerId) != null) {
      style.addLayerBelow(layer, belowLayerId);
    } else if (aboveLayerId != null && style.getLayer(aboveLayerId) != null) {
      style.addLayerAbove(layer, aboveLayerId);
    } else {
      style.addLayer(layer);
    }
    map.addOnMapClickListener(mapClickListener);
  }

  abstract L createLayer(String layerId, String sourceId);

  abstract boolean notifyClick(C listener, T annotation);

  public L getLayer() {
    return layer;
  }

  public Map<Long, T> getAnnotations() {
    return annotations;
  }

  public T create(S options) {
    T annotation = options.build(nextAnnotationId());
    annotations.put(annotation.getId(), annotation);
    updateSource();
    return annotation;
  }

  public void update(T annotation) {
    if (annotations.containsKey(annotation.getId())) {
      annotations.put(annotation.getId(), annotation);
      updateSource();
    }
  }

  public void delete(T annotation) {
    annotations.remove(annotation.getId());
    updateSource();
  }

  public void deleteAll() {
    annotations.clear();
    updateSource();
  }

  public void addClickListener(C listener) {
    clickListeners.add(listener);
  }

  public void removeClickListener(C listener) {
    clickListeners.remove(listener);
  }

  public void onDestroy() {
    map.removeOnMapClickListener(mapClickListener);
    style.removeLayer(layer);
    style.removeSource(source);
    annotations.clear();
  }

  private static synchronized long nextAnnotationId() {
    return nextId++;
  }

  private void updateSource() {
    List<Feature> features = new ArrayList<>();
    for (T annotation : annotations.values()) {
      features.add(annotation.toFeature());
    }
    source.setGeoJson(FeatureCollection.fromFeatures(features));
  }

  /** Screen distance, in pixels, within which a tap hits an annotation. */
  abstract float distanceTo(T annotation, PointF tap);

  private boolean onMapClick(LatLng point) {
    if (clickListeners.isEmpty()) {
      return false;
    }
    PointF tap = map.getProjection().toScreenLocation(point);
    List<T> reversed = new ArrayList<>(annotations.values());
    for (int i = reversed.size() - 1; i >= 0; i--) {
      T annotation = reversed.get(i);
      if (distanceTo(annotation, tap) <= TAP_RADIUS) {
        for (C listener : new ArrayList<>(clickListeners)) {
          if (notifyClick(listener, annotation)) {
            return true;
          }
        }
        return false;
      }
    }
    return false;
  }

  PointF screen(LatLng latLng) {
    return map.getProjection().toScreenLocation(latLng);
  }

  private static final float TAP_RADIUS = 24f;
}
