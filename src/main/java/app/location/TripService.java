/*
 * Starts and stops a trip and extends PermissionRequester; startSafely differs from start by also
 * taking an onError callback receiving an Error.
 */
package app.location;

import app.location2.PermissionRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface TripService extends PermissionRequester {

    void start(Function0<Unit> onStarted);

    void startSafely(Function0<Unit> onStarted, Function1<? super Error, Unit> onError);

    void stop(Function0<Unit> onStopped);

    void destroy();

    boolean hasPermission();
}
