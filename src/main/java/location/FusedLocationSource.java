package location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.Collections;
import java.util.List;

import m00.e_2;
import m00.g_2;
import m00.i_2;

import om.j_2;

import tm.f_2;

/**
 * Location engine backed by the {@link LocationServices} fused location client.
 */
public class FusedLocationSource implements e_2<j_2> {

  private final om.b_2 client;

  private static final class LocationCallbackAdapter extends j_2 {
    private final m00.c_2<i_2> callback;

    LocationCallbackAdapter(m00.c_2<i_2> callback) {
      this.callback = callback;
    }

    @Override
    public void b(LocationResult locationResult) {
      // The superclass handler runs before the callback is notified.
      super.b(locationResult);
      List<Location> locations = locationResult.i();
      // An empty location list is reported as a failure, not as an empty success.
      if (!locations.isEmpty()) {
        callback.onSuccess(i_2.b(locations));
      } else {
        callback.onFailure(new Exception("Unavailable location"));
      }
    }
  }

  static final class LastLocationListener implements f_2<Location>, tm.e_2 {
    private final m00.c_2<i_2> callback;

    LastLocationListener(m00.c_2<i_2> callback) {
      this.callback = callback;
    }

    @Override
    public void onSuccess(Location location) {
      // A null last location is a success with an empty list, not a failure.
      callback.onSuccess(location != null ? i_2.a(location) : i_2.b(Collections.<Location>emptyList()));
    }

    @Override
    public void onFailure(Exception e) {
      callback.onFailure(e);
    }
  }

  /**
   * Create an instance of {@link FusedLocationSource}.
   *
   * @param context a Context
   */
  public FusedLocationSource(Context context) {
    client = LocationServices.a(context);
  }

  /**
   * Converts a LocationEngine priority to corresponding {@link LocationRequest} int
   *
   * @param locationEnginePriority the LocationEngine priority
   * @return the constant representing a specific priority
   */
  private static int toPriority(int locationEnginePriority) {
    // These are the LocationRequest priority values, from high accuracy (100) to passive (105).
    // Unknown engine values fall back to the same value as 0.
    switch (locationEnginePriority) {
      case 1:
        return 102;
      case 2:
        return 104;
      case 3:
        return 105;
      case 0:
      default:
        return 100;
    }
  }

  /**
   * Creates a LocationRequest using given parameters.
   *
   * @param request the engine request
   * @return a new LocationRequest
   */
  private static LocationRequest buildLocationRequest(g_2 request) {
    LocationRequest.a_2 builder = new LocationRequest.a_2(request.c());
    builder.i(request.b());
    builder.h(request.a());
    builder.f(request.d());
    builder.j(toPriority(request.e()));
    return builder.a();
  }

  /**
   * Queries the fused location client for the last known location.
   */
  @Override
  public void a(m00.c_2<i_2> callback) throws SecurityException {
    LastLocationListener listener = new LastLocationListener(callback);
    // listener implements both listener interfaces, so one object is passed to both registrations.
    client.s().g(listener).e(listener);
  }

  @Override
  public j_2 c(m00.c_2<i_2> callback) {
    // Each call returns a new adapter wrapping callback. Keep that instance to hand to d.
    return new LocationCallbackAdapter(callback);
  }

  @Override
  public void d(j_2 callback) {
    // A null callback is ignored rather than passed to the client.
    if (callback != null) {
      client.i(callback);
    }
  }

  @Override
  public void b(g_2 request, j_2 callback, Looper looper) throws SecurityException {
    // SecurityException is declared because location access depends on runtime permission.
    client.w(buildLocationRequest(request), callback, looper);
  }
}
