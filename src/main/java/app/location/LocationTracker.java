package app.location;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface LocationTracker {

    /**
     * Unlike stop, it also takes an onError callback that receives an Error.
     */
    void start(Function0<Unit> onStarted, Function1<? super Error, Unit> onError);

    void stop(Function0<Unit> onStopped);

    void setListener(LocationListener2 listener);

    LocationListener2 getListener();

    void destroy();
}
