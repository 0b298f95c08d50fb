// Stand-in for org.maplibre.gl:android-sdk (the MapLibre Native AAR stays off the class path): its
// location engine API, on the platform LocationManager.
package org.maplibre.android.location.engine;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Locations from the platform's GPS and network providers; the newer or better fix wins. */
public class MapLibreFusedLocationEngineImpl implements LocationEngineImpl<LocationListener> {
  private final LocationManager locationManager;

  public MapLibreFusedLocationEngineImpl(Context context) {
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  @Override
  public LocationListener createListener(LocationEngineCallback<LocationEngineResult> callback) {
    return new LocationListener() {
      @Override
      public void onLocationChanged(Location location) {
        callback.onSuccess(LocationEngineResult.create(location));
      }

      @Override
      public void onStatusChanged(String provider, int status, Bundle extras) {
      }

      @Override
      public void onProviderEnabled(String provider) {
      }

      @Override
      public void onProviderDisabled(String provider) {
      }
    };
  }

  @SuppressLint("MissingPermission")
  @Override
  public void getLastLocation(LocationEngineCallback<LocationEngineResult> callback) throws SecurityException {
    Location best = null;
    for (String provider : locationManager.getAllProviders()) {
      Location location = locationManager.getLastKnownLocation(provider);
      if (location != null && (best == null || location.getTime() > best.getTime())) {
        best = location;
      }
    }
    if (best != null) {
      callback.onSuccess(LocationEngineResult.create(best));
    } else {
      callback.onFailure(new Exception("Last location unavailable"));
    }
  }

  @SuppressLint("MissingPermission")
  @Override
  public void requestLocationUpdates(LocationEngineRequest request, LocationListener listener, Looper looper)
      throws SecurityException {
    for (String provider : providers(request)) {
      locationManager.requestLocationUpdates(provider, request.getInterval(), request.getDisplacement(), listener, looper);
    }
  }

  @SuppressLint("MissingPermission")
  @Override
  public void requestLocationUpdates(LocationEngineRequest request, PendingIntent pendingIntent) throws SecurityException {
    for (String provider : providers(request)) {
      locationManager.requestLocationUpdates(provider, request.getInterval(), request.getDisplacement(), pendingIntent);
    }
  }

  @Override
  public void removeLocationUpdates(LocationListener listener) {
    if (listener != null) {
      locationManager.removeUpdates(listener);
    }
  }

  @Override
  public void removeLocationUpdates(PendingIntent pendingIntent) {
    if (pendingIntent != null) {
      locationManager.removeUpdates(pendingIntent);
    }
  }

  /** High accuracy asks for GPS as well as the network; the others for the network or passive fixes. */
  private List<String> providers(LocationEngineRequest request) {
    String[] wanted;
    switch (request.getPriority()) {
      case LocationEngineRequest.PRIORITY_HIGH_ACCURACY:
        wanted = new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        break;
      case LocationEngineRequest.PRIORITY_NO_POWER:
        wanted = new String[] {LocationManager.PASSIVE_PROVIDER};
        break;
      default:
        wanted = new String[] {LocationManager.NETWORK_PROVIDER};
    }
    // Only providers this device has; asking for another one throws.
    List<String> available = locationManager.getAllProviders();
    List<String> providers = new ArrayList<>();
    for (String provider : wanted) {
      if (available.contains(provider)) {
        providers.add(provider);
      }
    }
    return providers;
  }
}
