package app.location;

import com.ixrivik.riserkit.model.mapping.Location;
import com.ixrivik.riserkit.model.mapping.Pause;
import com.ixrivik.riserkit.model.mapping.Trip;

import hx.Function0;
import hx.Function1;

import java.util.List;

import tw.Unit;

public interface LocationStore {

    List<Pause> getPauses();

    <T> List<T> mapLocations(Function1<? super Location, ? extends T> transform);

    void forEachLocation(Function1<? super Location, Unit> action);

    Trip getTripById(long id);

    void forEachSegment(Function1<? super TrackingLocationSnapshot, Unit> action);

    /**
     * Reports through callbacks instead of a return value; failures arrive as an Error, not an
     * Exception.
     */
    void resumePause(Pause pause, Function0<Unit> onResumed, Function1<? super Error, Unit> onError);

    void startTrip();

    Trip getCurrentTrip();

    /**
     * Returns a Trip rather than void, unlike the other trip operations here.
     */
    Trip updateTrip(Trip trip);

    void stopTrip();

    void addLocation(Location location);
}
