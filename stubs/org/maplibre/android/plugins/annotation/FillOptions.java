// Stand-in for org.maplibre.gl:android-plugin-annotation-v9 (sits on the MapLibre Native renderer).
package org.maplibre.android.plugins.annotation;

import org.maplibre.android.geometry.LatLng;

import java.util.List;

public class FillOptions extends Options<Fill> {
  private List<List<LatLng>> latLngs;
  private String fillColor;
  private Float fillOpacity;

  public FillOptions withLatLngs(List<List<LatLng>> latLngs) {
    this.latLngs = latLngs;
    return this;
  }

  public FillOptions withFillColor(String fillColor) {
    this.fillColor = fillColor;
    return this;
  }

  public FillOptions withFillOpacity(Float fillOpacity) {
    this.fillOpacity = fillOpacity;
    return this;
  }

  @Override
  Fill build(long id) {
    if (latLngs == null) {
      throw new RuntimeException("geometry field is required");
    }
    Fill fill = new Fill(id, Fill.toPolygon(latLngs));
    if (fillColor != null) fill.setFillColor(fillColor);
    if (fillOpacity != null) fill.setFillOpacity(fillOpacity);
    return fill;
  }
}
