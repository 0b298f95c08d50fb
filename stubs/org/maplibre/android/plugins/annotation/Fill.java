// Stand-in for org.maplibre.gl:android-plugin-annotation-v9 (sits on the MapLibre Native renderer):
// a filled polygon.
package org.maplibre.android.plugins.annotation;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.geojson.Point;
import org.maplibre.geojson.Polygon;

import java.util.ArrayList;
import java.util.List;

public class Fill extends Annotation<Polygon> {
  Fill(long id, Polygon geometry) {
    super(id, geometry);
  }

  public List<List<LatLng>> getLatLngs() {
    List<List<LatLng>> rings = new ArrayList<>();
    for (List<Point> ring : geometry.coordinates()) {
      List<LatLng> latLngs = new ArrayList<>();
      for (Point point : ring) {
        latLngs.add(new LatLng(point.latitude(), point.longitude()));
      }
      rings.add(latLngs);
    }
    return rings;
  }

  public void setLatLngs(List<List<LatLng>> latLngs) {
    geometry = toPolygon(latLngs);
  }

  public String getFillColor() {
    return stringProperty("fill-color");
  }

  public void setFillColor(String value) {
    jsonObject.addProperty("fill-color", value);
  }

  public Float getFillOpacity() {
    return floatProperty("fill-opacity");
  }

  public void setFillOpacity(Float value) {
    jsonObject.addProperty("fill-opacity", value);
  }

  static Polygon toPolygon(List<List<LatLng>> latLngs) {
    List<List<Point>> rings = new ArrayList<>();
    for (List<LatLng> ring : latLngs) {
      List<Point> points = new ArrayList<>();
      for (LatLng latLng : ring) {
        points.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
      }
      rings.add(points);
    }
    return Polygon.fromLngLats(rings);
  }
}
