package app.location

import com.ixrivik.riserkit.model.mapping.Location
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import tracking.StatsSnapshot

/**
 * Hands the state of the running trip from the tracking service to the screens: the latest stats,
 * the latest recorded location and the auto-pause countdown.
 */
class CurrentStatsCommunicator {

    sealed class State {
        object Idle : State()
        data class CountDown(val seconds: Int) : State()
    }

    private val statsState = MutableStateFlow<StatsSnapshot?>(null)
    private val locationState = MutableStateFlow<Location?>(null)
    private val countDownState = MutableStateFlow<State>(State.Idle)

    val stats: StateFlow<StatsSnapshot?> = statsState.asStateFlow()
    val location: StateFlow<Location?> = locationState.asStateFlow()
    val state: StateFlow<State> = countDownState.asStateFlow()

    fun updateStats(stats: StatsSnapshot) {
        statsState.value = stats
    }

    fun saveLocation(location: Location) {
        locationState.value = location
    }

    /**
     * While the auto-pause counts down, seconds is what is left of it; false ends the countdown.
     */
    fun pause(countingDown: Boolean, seconds: Int) {
        countDownState.value = if (countingDown) State.CountDown(seconds) else State.Idle
    }

    /**
     * Forgets the finished trip, so the next one starts without its stats.
     */
    fun deleteState() {
        statsState.value = null
        locationState.value = null
        countDownState.value = State.Idle
    }
}
