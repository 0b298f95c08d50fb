// Stand-in for org.maplibre.gl:android-plugin-annotation-v9 (sits on the MapLibre Native renderer):
// one annotation: an id, a geometry and the style properties of its feature.
package org.maplibre.android.plugins.annotation;

import com.google.gson.JsonObject;

import org.maplibre.geojson.Feature;
import org.maplibre.geojson.Geometry;

public abstract class Annotation<G extends Geometry> {
  protected final JsonObject jsonObject = new JsonObject();
  protected G geometry;
  private final long id;

  Annotation(long id, G geometry) {
    this.id = id;
    this.geometry = geometry;
    jsonObject.addProperty("id", id);
  }

  public long getId() {
    return id;
  }

  public G getGeometry() {
    return geometry;
  }

  public void setGeometry(G geometry) {
    this.geometry = geometry;
  }

  Feature toFeature() {
    return Feature.fromGeometry(geometry, jsonObject.deepCopy());
  }

  Float floatProperty(String name) {
    return jsonObject.has(name) ? jsonObject.get(name).getAsFloat() : null;
  }

  String stringProperty(String name) {
    return jsonObject.has(name) ? jsonObject.get(name).getAsString() : null;
  }
}
