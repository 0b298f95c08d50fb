// Stand-in for org.maplibre.gl:android-plugin-annotation-v9 (sits on the MapLibre Native renderer):
// a polyline.
package org.maplibre.android.plugins.annotation;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.Point;

import java.util.ArrayList;
import java.util.List;

public class Line extends Annotation<LineString> {
  Line(long id, LineString geometry) {
    super(id, geometry);
  }

  /** A new list of the line's points: changes to it take effect through setLatLngs. */
  public List<LatLng> getLatLngs() {
    List<LatLng> latLngs = new ArrayList<>();
    for (Point point : geometry.coordinates()) {
      latLngs.add(new LatLng(point.latitude(), point.longitude()));
    }
    return latLngs;
  }

  public void setLatLngs(List<LatLng> latLngs) {
    geometry = toLineString(latLngs);
  }

  public String getLineColor() {
    return stringProperty("line-color");
  }

  public void setLineColor(String value) {
    jsonObject.addProperty("line-color", value);
  }

  public Float getLineWidth() {
    return floatProperty("line-width");
  }

  public void setLineWidth(Float value) {
    jsonObject.addProperty("line-width", value);
  }

  static LineString toLineString(List<LatLng> latLngs) {
    List<Point> points = new ArrayList<>();
    for (LatLng latLng : latLngs) {
      points.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
    }
    return LineString.fromLngLats(points);
  }
}
