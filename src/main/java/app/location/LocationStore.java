/*
 * Persistence contract for a trip's locations, pauses and trip record. Locations are read by
 * mapping or visiting each one; saveTrip and deleteTrip return a Trip, and loadOngoingTrip fetches
 * one. savePause reports its outcome only through the onSaved or onError callbacks, not a return
 * value.
 */
package app.location;

import com.ixrivik.riserkit.model.mapping.Location;
import com.ixrivik.riserkit.model.mapping.Pause;
import com.ixrivik.riserkit.model.mapping.Trip;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

public interface LocationStore {

    List<Pause> getPauses();

    <T> List<T> mapLocations(Function1<? super Location, ? extends T> transform);

    void forEachLocation(Function1<? super Location, Unit> action);

    Trip deleteTrip(long id);

    void forEachLocationData(Function1<? super TrackingLocationSnapshot, Unit> action);

    void savePause(Pause pause, Function0<Unit> onSaved, Function1<? super Error, Unit> onError);

    void clearPauses();

    Trip loadOngoingTrip();

    Trip saveTrip(Trip trip);

    void clearAll();

    void saveLocation(Location location);
}
