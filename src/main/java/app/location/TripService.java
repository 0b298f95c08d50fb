package app.location;

import app.location2.PermissionRequester;

import hx.Function0;
import hx.Function1;

import tw.Unit;

/**
 * Extends PermissionRequester, so permission handling is part of this service's contract.
 */
public interface TripService extends PermissionRequester {

    void start(Function0<Unit> onStarted);

    void startSafely(Function0<Unit> onStarted, Function1<? super Error, Unit> onError);

    void destroy();

    boolean isStarted();
}
