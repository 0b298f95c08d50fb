// Stand-in for org.maplibre.gl:android-sdk (the MapLibre Native AAR stays off the class path): its
// location engine API, on the platform LocationManager.
package org.maplibre.android.location.engine;

public interface LocationEngineCallback<T> {
  void onSuccess(T result);

  void onFailure(Exception exception);
}
