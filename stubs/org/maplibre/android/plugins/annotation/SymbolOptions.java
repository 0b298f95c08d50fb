// Stand-in for org.maplibre.gl:android-plugin-annotation-v9 (sits on the MapLibre Native renderer).
package org.maplibre.android.plugins.annotation;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.geojson.Point;

public class SymbolOptions extends Options<Symbol> {
  private LatLng latLng;
  private String iconImage;
  private Float iconOpacity;
  private Float symbolSortKey;

  public SymbolOptions withLatLng(LatLng latLng) {
    this.latLng = latLng;
    return this;
  }

  public SymbolOptions withIconImage(String iconImage) {
    this.iconImage = iconImage;
    return this;
  }

  public SymbolOptions withIconOpacity(Float iconOpacity) {
    this.iconOpacity = iconOpacity;
    return this;
  }

  public SymbolOptions withSymbolSortKey(Float symbolSortKey) {
    this.symbolSortKey = symbolSortKey;
    return this;
  }

  @Override
  Symbol build(long id) {
    if (latLng == null) {
      throw new RuntimeException("geometry field is required");
    }
    Symbol symbol = new Symbol(id, Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
    if (iconImage != null) symbol.setIconImage(iconImage);
    if (iconOpacity != null) symbol.setIconOpacity(iconOpacity);
    if (symbolSortKey != null) symbol.setSymbolSortKey(symbolSortKey);
    return symbol;
  }
}
