// Stand-in for org.maplibre.gl:android-plugin-annotation-v9 (sits on the MapLibre Native renderer).
package org.maplibre.android.plugins.annotation;

import org.maplibre.android.geometry.LatLng;

import java.util.List;

public class LineOptions extends Options<Line> {
  private List<LatLng> latLngs;
  private String lineColor;
  private Float lineWidth;

  public LineOptions withLatLngs(List<LatLng> latLngs) {
    this.latLngs = latLngs;
    return this;
  }

  public LineOptions withLineColor(String lineColor) {
    this.lineColor = lineColor;
    return this;
  }

  public LineOptions withLineWidth(Float lineWidth) {
    this.lineWidth = lineWidth;
    return this;
  }

  @Override
  Line build(long id) {
    if (latLngs == null) {
      throw new RuntimeException("geometry field is required");
    }
    Line line = new Line(id, Line.toLineString(latLngs));
    if (lineColor != null) line.setLineColor(lineColor);
    if (lineWidth != null) line.setLineWidth(lineWidth);
    return line;
  }
}
