/*
 * Single-method callback receiving each new Android platform location.
 */
package app.location;

public interface LocationListener2 {

    void onLocationChanged(android.location.Location location);
}
