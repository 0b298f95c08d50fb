// Stand-in for org.maplibre.gl:android-sdk (the MapLibre Native AAR stays off the class path): its
// location engine API, on the platform LocationManager.
package org.maplibre.android.location.engine;

import android.app.PendingIntent;
import android.os.Looper;

public interface LocationEngineImpl<T> {
  T createListener(LocationEngineCallback<LocationEngineResult> callback);

  void getLastLocation(LocationEngineCallback<LocationEngineResult> callback) throws SecurityException;

  void requestLocationUpdates(LocationEngineRequest request, T listener, Looper looper) throws SecurityException;

  void requestLocationUpdates(LocationEngineRequest request, PendingIntent pendingIntent) throws SecurityException;

  void removeLocationUpdates(T listener);

  void removeLocationUpdates(PendingIntent pendingIntent);
}
