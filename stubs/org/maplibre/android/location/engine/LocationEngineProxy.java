// Stand-in for org.maplibre.gl:android-sdk (the MapLibre Native AAR stays off the class path): its
// location engine API, on the platform LocationManager.
package org.maplibre.android.location.engine;

import android.app.PendingIntent;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** A LocationEngine over an implementation: one implementation listener per callback. */
public class LocationEngineProxy<T> implements LocationEngine {
  private final LocationEngineImpl<T> locationEngineImpl;
  private final Map<LocationEngineCallback<LocationEngineResult>, T> listeners = new HashMap<>();

  public LocationEngineProxy(LocationEngineImpl<T> locationEngineImpl) {
    this.locationEngineImpl = locationEngineImpl;
  }

  @Override
  public void getLastLocation(LocationEngineCallback<LocationEngineResult> callback) throws SecurityException {
    locationEngineImpl.getLastLocation(callback);
  }

  @Override
  public void requestLocationUpdates(LocationEngineRequest request,
      LocationEngineCallback<LocationEngineResult> callback, Looper looper) throws SecurityException {
    T listener = listeners.get(callback);
    if (listener == null) {
      listener = locationEngineImpl.createListener(callback);
      listeners.put(callback, listener);
    }
    locationEngineImpl.requestLocationUpdates(request, listener, looper == null ? Looper.getMainLooper() : looper);
  }

  @Override
  public void requestLocationUpdates(LocationEngineRequest request, PendingIntent pendingIntent) throws SecurityException {
    locationEngineImpl.requestLocationUpdates(request, pendingIntent);
  }

  @Override
  public void removeLocationUpdates(LocationEngineCallback<LocationEngineResult> callback) {
    T listener = listeners.remove(callback);
    if (listener != null) {
      locationEngineImpl.removeLocationUpdates(listener);
    }
  }

  @Override
  public void removeLocationUpdates(PendingIntent pendingIntent) {
    locationEngineImpl.removeLocationUpdates(pendingIntent);
  }
}
