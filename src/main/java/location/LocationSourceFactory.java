package location;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import m00.f_2;
import m00.j_2;

/**
 * Creates a {@link f_2} based on current Google Play Services status.
 */
public final class LocationSourceFactory {

  /**
   * Creates a {@link f_2} based on the status of Google Play Services.
   *
   * @param context a Context
   * @return a {@link m00.b_2} that will use either the fused location source or the fallback engine
   */
  public static m00.b_2 createLocationSource(Context context) {
    LibraryUtils.requireNonNull(context, "context == null");

    // Name lookups avoid a hard dependency, so this still runs when Play Services classes are
    // absent.
    boolean hasLocationServices = LibraryUtils.isClassAvailable("com.google.android.gms.location.LocationServices");
    boolean hasGooglePlayServices = LibraryUtils.isClassAvailable("com.google.android.gms.common.GoogleApiAvailability");
    // The availability query only runs when its class exists. Otherwise the LocationServices
    // lookup alone decides.
    if (hasGooglePlayServices) {
      GoogleApiAvailability availability = GoogleApiAvailability.p();
      boolean servicesAvailable = availability.i(context) == ConnectionResult.SUCCESS;
      // The fused source requires both the class and a SUCCESS status.
      hasLocationServices &= servicesAvailable;
    }
    return createSourceFor(context, hasLocationServices);
  }

  private static m00.b_2 createSourceFor(Context context, boolean servicesAvailable) {
    if (servicesAvailable) {
      // The application context is kept so the source does not hold on to an Activity.
      return new f_2<>(new FusedLocationSource(context.getApplicationContext()));
    } else {
      return new f_2<>(new j_2(context.getApplicationContext()));
    }
  }
}
