package app.location;

import com.ixrivik.riserkit.model.mapping.Pause;

import hx.Function0;
import hx.Function1;

import java.util.Date;
import java.util.List;

import tw.Unit;

import vx.o0_2;

public interface PauseManager {

    List<Pause> getPauses();

    /**
     * Observers stay registered until passed to removeListener.
     */
    void addListener(PauseObserver listener);

    Pause getCurrentPause();

    boolean isPaused();

    void removeListener(PauseObserver listener);

    void startPause(Date date, Function0<Unit> onStarted);

    void endPause();

    boolean isRunning();

    /**
     * isPaused selects the new state; the outcome comes back through onUpdated or onError, not a
     * return value.
     */
    void updatePause(boolean isPaused, Date date, Function0<Unit> onUpdated, Function1<? super Error, Unit> onError);

    o0_2<Pause> getPauseFlow();

    interface PauseObserver {

        void onPause(Pause pause);
    }
}
