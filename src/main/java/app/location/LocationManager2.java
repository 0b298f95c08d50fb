/*
 * Access to stored locations: map them into a list, visit each location or its tracking snapshot,
 * clear them, or save another. Callbacks are Kotlin function types.
 */
package app.location;

import com.ixrivik.riserkit.model.mapping.Location;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public interface LocationManager2 {

    <T> List<T> mapLocations(Function1<? super Location, ? extends T> transform);

    void forEachLocation(Function1<? super Location, Unit> action);

    void forEachLocationData(Function1<? super TrackingLocationSnapshot, Unit> action);

    void clear();

    void saveLocation(Location location);
}
