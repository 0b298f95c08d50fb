package app.location;

import hx.Function0;
import hx.Function1;

import tw.Unit;

public interface LocationTracker {

    void start(Function0<Unit> onStarted);

    /**
     * Unlike start, it also takes an onError callback that receives an Error.
     */
    void startSafely(Function0<Unit> onStarted, Function1<? super Error, Unit> onError);

    void setListener(LocationListener2 listener);

    void destroy();
}
