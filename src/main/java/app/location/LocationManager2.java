package app.location;

import com.ixrivik.riserkit.model.mapping.Location;

import hx.Function1;

import java.util.List;

import tw.Unit;

/**
 * Same location methods as LocationStore, without its trip and pause operations.
 */
public interface LocationManager2 {

    <T> List<T> mapLocations(Function1<? super Location, ? extends T> transform);

    void forEachLocation(Function1<? super Location, Unit> action);

    void forEachSegment(Function1<? super TrackingLocationSnapshot, Unit> action);

    void clear();

    void addLocation(Location location);
}
