// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// an offline region kept by the OfflineManager stand-in. Set active, it "downloads": it counts the
// tiles of its pyramid (refusing more than the tile count limit, as the SDK does) and reports them
// fetched; no tiles are stored, since there is no tile server or renderer here.
package org.maplibre.android.offline;

import android.os.Handler;
import android.os.Looper;

import org.maplibre.android.geometry.LatLngBounds;

public class OfflineRegion {
  public static final int STATE_INACTIVE = 0;
  public static final int STATE_ACTIVE = 1;

  public interface OfflineRegionObserver {
    void onStatusChanged(OfflineRegionStatus status);

    void onError(OfflineRegionError error);

    void mapboxTileCountLimitExceeded(long limit);
  }

  public interface OfflineRegionStatusCallback {
    void onStatus(OfflineRegionStatus status);

    void onError(String error);
  }

  public interface OfflineRegionDeleteCallback {
    void onDelete();

    void onError(String error);
  }

  public interface OfflineRegionUpdateMetadataCallback {
    void onUpdate(byte[] metadata);

    void onError(String error);
  }

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final OfflineManager manager;
  private final long id;
  private final OfflineRegionDefinition definition;
  private byte[] metadata;
  private OfflineRegionObserver observer;
  private int state = STATE_INACTIVE;
  private long completedTiles;
  private boolean deleted;

  OfflineRegion(OfflineManager manager, long id, OfflineRegionDefinition definition, byte[] metadata) {
    this.manager = manager;
    this.id = id;
    this.definition = definition;
    this.metadata = metadata;
  }

  public long getID() {
    return id;
  }

  public OfflineRegionDefinition getDefinition() {
    return definition;
  }

  public byte[] getMetadata() {
    return metadata;
  }

  public void setObserver(OfflineRegionObserver observer) {
    this.observer = observer;
  }

  public void setDownloadState(int state) {
    this.state = state;
    if (state == STATE_ACTIVE) {
      handler.post(this::download);
    }
  }

  public void getStatus(OfflineRegionStatusCallback callback) {
    handler.post(() -> {
      if (deleted) {
        callback.onError("Region was deleted");
      } else {
        callback.onStatus(status());
      }
    });
  }

  public void delete(OfflineRegionDeleteCallback callback) {
    handler.post(() -> {
      if (deleted) {
        callback.onError("Region was deleted");
        return;
      }
      deleted = true;
      state = STATE_INACTIVE;
      manager.remove(this);
      callback.onDelete();
    });
  }

  public void updateMetadata(byte[] bytes, OfflineRegionUpdateMetadataCallback callback) {
    handler.post(() -> {
      if (deleted) {
        callback.onError("Region was deleted");
        return;
      }
      metadata = bytes;
      callback.onUpdate(bytes);
    });
  }

  private void download() {
    if (deleted || state != STATE_ACTIVE) {
      return;
    }
    long required = tileCount();
    if (required > manager.getTileCountLimit()) {
      state = STATE_INACTIVE;
      if (observer != null) {
        observer.mapboxTileCountLimitExceeded(manager.getTileCountLimit());
      }
      return;
    }
    completedTiles = required;
    if (observer != null) {
      observer.onStatusChanged(status());
    }
  }

  private OfflineRegionStatus status() {
    return new OfflineRegionStatus(state, completedTiles, 0, completedTiles, 0, tileCount(), true);
  }

  /** The tiles (512 px, Web Mercator) covering the bounds at each whole zoom level of the range. */
  long tileCount() {
    LatLngBounds bounds = definition.getBounds();
    long count = 0;
    for (int z = (int) Math.floor(definition.getMinZoom()); z <= (int) Math.ceil(definition.getMaxZoom()); z++) {
      long n = 1L << z;
      long x0 = tile(lngToX(bounds.longitudeWest), n);
      long x1 = tile(lngToX(bounds.longitudeEast), n);
      long y0 = tile(latToY(bounds.latitudeNorth), n);
      long y1 = tile(latToY(bounds.latitudeSouth), n);
      count += (x1 - x0 + 1) * (y1 - y0 + 1);
    }
    return count;
  }

  private static long tile(double fraction, long n) {
    return Math.min(n - 1, Math.max(0, (long) Math.floor(fraction * n)));
  }

  private static double lngToX(double lng) {
    return (lng + 180) / 360;
  }

  private static double latToY(double lat) {
    double rad = Math.toRadians(Math.max(-85.0511287798, Math.min(85.0511287798, lat)));
    return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2;
  }
}
