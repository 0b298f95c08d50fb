// Stand-in for org.maplibre.gl:android-plugin-annotation-v9 (sits on the MapLibre Native renderer):
// a point marker with an icon of the style's images.
package org.maplibre.android.plugins.annotation;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.geojson.Point;

public class Symbol extends Annotation<Point> {
  Symbol(long id, Point geometry) {
    super(id, geometry);
  }

  public LatLng getLatLng() {
    return new LatLng(geometry.latitude(), geometry.longitude());
  }

  public void setLatLng(LatLng latLng) {
    geometry = Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
  }

  public String getIconImage() {
    return stringProperty("icon-image");
  }

  public void setIconImage(String value) {
    jsonObject.addProperty("icon-image", value);
  }

  public Float getIconOpacity() {
    return floatProperty("icon-opacity");
  }

  public void setIconOpacity(Float value) {
    jsonObject.addProperty("icon-opacity", value);
  }

  public Float getSymbolSortKey() {
    return floatProperty("symbol-sort-key");
  }

  public void setSymbolSortKey(Float value) {
    jsonObject.addProperty("symbol-sort-key", value);
  }
}
