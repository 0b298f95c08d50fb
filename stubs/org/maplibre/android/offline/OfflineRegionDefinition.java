// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM).
package org.maplibre.android.offline;

import org.maplibre.android.geometry.LatLngBounds;

public interface OfflineRegionDefinition {
  LatLngBounds getBounds();

  String getStyleURL();

  double getMinZoom();

  double getMaxZoom();

  float getPixelRatio();

  String getType();
}
