// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// an offline region given as a box and a range of zoom levels of one style.
package org.maplibre.android.offline;

import org.maplibre.android.geometry.LatLngBounds;

public class OfflineTilePyramidRegionDefinition implements OfflineRegionDefinition {
  private final String styleURL;
  private final LatLngBounds bounds;
  private final double minZoom;
  private final double maxZoom;
  private final float pixelRatio;
  private final boolean includeIdeographs;

  public OfflineTilePyramidRegionDefinition(String styleURL, LatLngBounds bounds, double minZoom, double maxZoom,
      float pixelRatio) {
    this(styleURL, bounds, minZoom, maxZoom, pixelRatio, false);
  }

  public OfflineTilePyramidRegionDefinition(String styleURL, LatLngBounds bounds, double minZoom, double maxZoom,
      float pixelRatio, boolean includeIdeographs) {
    this.styleURL = styleURL;
    this.bounds = bounds;
    this.minZoom = minZoom;
    this.maxZoom = maxZoom;
    this.pixelRatio = pixelRatio;
    this.includeIdeographs = includeIdeographs;
  }

  @Override
  public LatLngBounds getBounds() {
    return bounds;
  }

  @Override
  public String getStyleURL() {
    return styleURL;
  }

  @Override
  public double getMinZoom() {
    return minZoom;
  }

  @Override
  public double getMaxZoom() {
    return maxZoom;
  }

  @Override
  public float getPixelRatio() {
    return pixelRatio;
  }

  public boolean getIncludeIdeographs() {
    return includeIdeographs;
  }

  @Override
  public String getType() {
    return "tileregion";
  }
}
