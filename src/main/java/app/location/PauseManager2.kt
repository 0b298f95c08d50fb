/*
 * Keeps track of the single open pause in a tracking session and persists each pause through a
 * LocationStore. startPause and finishPause write the pause to the store, update the current pause
 * and then notify the registered observers. setCurrentPause keeps the StateFlow and the plain
 * field in step. restorePause rebuilds the open pause from storage, and reset clears both the
 * current pause and the stored pauses.
 */
package app.location

import app.location2.AtomicCounter
import com.ixrivik.riserkit.model.mapping.Pause
import com.ixrivik.riserkit.usertracking.EventTracker
import com.ixrivik.riserkit.usertracking.userevents.TrackingContinue
import com.ixrivik.riserkit.usertracking.userevents.TrackingPause
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger2
import java.util.Date

class PauseManager2(
        private val atomicCounter: AtomicCounter,
        private val trackingStorageHandler: LocationStore,
        private val eventTracker: EventTracker
) : PauseManager {
    /**
     * A pause counts as open while its end is null; finishPause sets end before this field is
     * cleared.
     */
    private var currentPause: Pause? = null
    /**
     * Being a set, adding the same observer twice registers it only once.
     */
    private val pauseObservers = mutableSetOf<PauseManager.PauseObserver>()
    private val pauseFlow = MutableStateFlow<Pause?>(null)
    override fun getPauseStateFlow(): StateFlow<Pause?> = pauseFlow.asStateFlow()

    override fun getPauses(): List<Pause> {
        return trackingStorageHandler.getPauses()
    }

    override fun removeObserver(pauseObserver: PauseManager.PauseObserver) {
        pauseObservers.remove(pauseObserver)
    }

    override fun getCurrentPause(): Pause? {
        return currentPause
    }

    override fun isAutoPaused(): Boolean {
        // Elvis binds tighter than &&, so this reads as (autoPause or false) and not yet ended.
        return currentPause?.autoPause ?: false && currentPause?.end == null
    }

    override fun addObserver(pauseObserver: PauseManager.PauseObserver) {
        pauseObservers.add(pauseObserver)
    }

    override fun finishPause(endDate: Date, onComplete: () -> Unit) {
        Logger2.instance.debug("finish pause")
        val pause = currentPause
        if(pause == null) {
            onComplete()
            return
        }
        eventTracker.trackEvent(TrackingContinue(pause.autoPause))
        pause.end = endDate
        // Completion is signalled whether the save succeeds or fails, because the error branch
        // also calls onComplete.
        trackingStorageHandler.savePause(pause, { onComplete.invokeAction() }, { onComplete.invokeActionOnError( it) })
        setCurrentPause(null)
        for(observer in pauseObservers) {
            // Observers are notified right after the save is started, not when it finishes, and
            // always receive null here.
            observer.onPauseChanged(currentPause)
        }
    }

    override fun reset() {
        setCurrentPause(null)
        trackingStorageHandler.clearPauses()
    }

    override fun isPaused(): Boolean {
        return currentPause != null && currentPause?.end == null
    }

    override fun startPause(autoPause: Boolean, startDate: Date, onSuccess: () -> Unit, onError: (Error) -> Unit) {
        Logger2.instance.debug("start pause")
        // Starting while a pause is open is a no-op that still reports success, so a duplicate
        // call never creates a second pause.
        if(isPaused()) {
            onSuccess()
            return
        }
        eventTracker.trackEvent(TrackingPause(autoPause))
        // The id comes from the shared counter's decrement, which keeps it separate from ids the
        // same counter hands out elsewhere.
        val newPause = Pause(atomicCounter.decrementAndGet(), startDate, autoPause = autoPause)
        setCurrentPause(newPause)
        trackingStorageHandler.savePause(newPause, onSuccess, onError)
        for(observer in pauseObservers) {
            observer.onPauseChanged(currentPause)
        }
    }

    fun restorePause() {
        // If no stored pause lacks an end date, the current pause becomes null.
        setCurrentPause(trackingStorageHandler.getPauses().firstOrNull { it.end == null })
    }

    private fun setCurrentPause(pause: Pause?) {
        pauseFlow.value = pause
        currentPause = pause
    }
}

private fun (() -> Unit).invokeAction() {
    this.invoke()
}

// the error is ignored; completion is signalled either way
private fun (() -> Unit).invokeActionOnError(it: Error) {
    this.invoke()
}
