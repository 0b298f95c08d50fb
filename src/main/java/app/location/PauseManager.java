package app.location;

import com.ixrivik.riserkit.model.mapping.Pause;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.Date;
import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

public interface PauseManager {

    List<Pause> getPauses();

    /**
     * Observers stay registered until passed to removeObserver.
     */
    void addObserver(PauseObserver listener);

    Pause getCurrentPause();

    boolean isPaused();

    void removeObserver(PauseObserver listener);

    void finishPause(Date date, Function0<Unit> onFinished);

    void reset();

    boolean isAutoPaused();

    /**
     * autoPause marks the new pause; the outcome comes back through onStarted or onError, not a
     * return value.
     */
    void startPause(boolean autoPause, Date date, Function0<Unit> onStarted, Function1<? super Error, Unit> onError);

    StateFlow<Pause> getPauseStateFlow();

    interface PauseObserver {

        void onPauseChanged(Pause pause);
    }
}
