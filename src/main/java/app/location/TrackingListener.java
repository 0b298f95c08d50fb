/*
 * Receives a tracking session's update interval, start time, each pushed location, stop and
 * destroy.
 */
package app.location;

import com.ixrivik.riserkit.model.mapping.Location;

public interface TrackingListener {

    void setUpdateInterval(long interval);

    void start(long startTime);

    void pushLocation(Location location);

    void stop();

    void destroy();
}
