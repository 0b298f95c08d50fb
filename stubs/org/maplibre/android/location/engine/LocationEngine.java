// Stand-in for org.maplibre.gl:android-sdk (the MapLibre Native AAR stays off the class path): its
// location engine API, on the platform LocationManager.
package org.maplibre.android.location.engine;

import android.app.PendingIntent;
import android.os.Looper;

public interface LocationEngine {
  void getLastLocation(LocationEngineCallback<LocationEngineResult> callback) throws SecurityException;

  void requestLocationUpdates(LocationEngineRequest request, LocationEngineCallback<LocationEngineResult> callback,
      Looper looper) throws SecurityException;

  void requestLocationUpdates(LocationEngineRequest request, PendingIntent pendingIntent) throws SecurityException;

  void removeLocationUpdates(LocationEngineCallback<LocationEngineResult> callback);

  void removeLocationUpdates(PendingIntent pendingIntent);
}
