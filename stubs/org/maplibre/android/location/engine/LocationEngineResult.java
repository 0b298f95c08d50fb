// Stand-in for org.maplibre.gl:android-sdk (the MapLibre Native AAR stays off the class path): its
// location engine API, on the platform LocationManager.
package org.maplibre.android.location.engine;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationEngineResult {
  private final List<Location> locations;

  private LocationEngineResult(List<Location> locations) {
    this.locations = Collections.unmodifiableList(locations);
  }

  public static LocationEngineResult create(Location location) {
    List<Location> locations = new ArrayList<>();
    if (location != null) {
      locations.add(location);
    }
    return new LocationEngineResult(locations);
  }

  public static LocationEngineResult create(List<Location> locations) {
    List<Location> copy = new ArrayList<>();
    if (locations != null) {
      for (Location location : locations) {
        if (location != null) {
          copy.add(location);
        }
      }
    }
    return new LocationEngineResult(copy);
  }

  /** The newest location, or null when there is none. */
  public Location getLastLocation() {
    return locations.isEmpty() ? null : locations.get(locations.size() - 1);
  }

  public List<Location> getLocations() {
    return locations;
  }
}
