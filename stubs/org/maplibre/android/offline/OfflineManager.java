// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// the offline database, kept in memory for the life of the process: it holds the regions created
// through it and answers on the main thread, as the SDK does.
package org.maplibre.android.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class OfflineManager {

  public interface ListOfflineRegionsCallback {
    void onList(OfflineRegion[] offlineRegions);

    void onError(String error);
  }

  public interface CreateOfflineRegionCallback {
    void onCreate(OfflineRegion offlineRegion);

    void onError(String error);
  }

  private static OfflineManager instance;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<OfflineRegion> regions = new ArrayList<>();
  private long nextId = 1;
  private long tileCountLimit = 6000;

  private OfflineManager() {
  }

  public static synchronized OfflineManager getInstance(Context context) {
    if (instance == null) {
      instance = new OfflineManager();
    }
    return instance;
  }

  public void listOfflineRegions(ListOfflineRegionsCallback callback) {
    handler.post(() -> {
      synchronized (regions) {
        callback.onList(regions.toArray(new OfflineRegion[0]));
      }
    });
  }

  public void createOfflineRegion(OfflineRegionDefinition definition, byte[] metadata,
      CreateOfflineRegionCallback callback) {
    handler.post(() -> {
      if (definition.getBounds() == null) {
        callback.onError("Region definition has no bounds");
        return;
      }
      OfflineRegion region;
      synchronized (regions) {
        region = new OfflineRegion(this, nextId++, definition, metadata);
        regions.add(region);
      }
      callback.onCreate(region);
    });
  }

  public void setOfflineMapboxTileCountLimit(long limit) {
    tileCountLimit = limit;
  }

  long getTileCountLimit() {
    return tileCountLimit;
  }

  void remove(OfflineRegion region) {
    synchronized (regions) {
      regions.remove(region);
    }
  }
}
