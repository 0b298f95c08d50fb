/*
 * Holds the statistics screen state for one user: observed trips are turned into a
 * StatisticsResult on a background dispatcher and published as a StateFlow, alongside the observed
 * user and an upgrade-prompt flag. setUpData must be called before any flow carries data, because
 * it starts three coroutines in viewModelScope: trip observation, user observation and a one-off
 * refresh through update. timeFrameFlow derives per-period lists from the latest result. The
 * Monday-or-Sunday week start is read once and shared by the calculator, the weekday list and the
 * week and month grouping.
 */
package app.statistics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calendar.model.StatisticsCalculator
import app.calendar.model.TimeFrame
import app.calendar.model.StatisticTimeFrame
import app.calendar.model.getMonthTimeFrames
import app.calendar.model.getWeekTimeFrames
import app.calendar.model.getYearTimeFrames
import app.datasource.TripRepository
import app.datasource.UserRepository
import app.environment.RiserKitEnvironment
import app.location2.UnitFormatter
import logging.Logger2
import app.util.daysOfWeekStartingAt
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.UserSettings
import java.time.DayOfWeek
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StatisticsViewModel(
    private val tripRepository: TripRepository,
    private val userRepository: UserRepository,
    showUpgradePrompt: Boolean,
    userSettings: UserSettings,
    unitConverter: UnitFormatter,
) : ViewModel() {

    /**
     * Stays null until setUpData assigns it, and can only be changed from inside this class.
     */
    var userId: Long? = null
        private set

    // a week start value of 2 means the week begins on Monday
    private val mondayWeekStart = userSettings.weekStart == 2

    /**
     * Built once from the unit and week start given at construction, so later settings changes do
     * not reach it.
     */
    private val statistics = StatisticsCalculator(unitConverter.getUnit(), mondayWeekStart)

    private val _upgradePrompt = MutableStateFlow(showUpgradePrompt)
    val upgradePrompt = _upgradePrompt.asStateFlow()

    /**
     * Holds null until the first trip emission has been calculated.
     */
    private val _stats = MutableStateFlow<StatisticsCalculator.StatisticsResult?>(null)
    val stats: StateFlow<StatisticsCalculator.StatisticsResult?> = _stats.asStateFlow()

    private val _user = MutableStateFlow<User?>(null)
    val user: StateFlow<User?> = _user.asStateFlow()

    fun getChartLabels() = statistics.weekdayOrder

    fun getWeekDays(): List<DayOfWeek> = daysOfWeekStartingAt(if (mondayWeekStart) DayOfWeek.MONDAY else DayOfWeek.SUNDAY)

    fun isWeekStartMonday() = mondayWeekStart

    fun setUpData(id: Long) {
        userId = id

        viewModelScope.launch {
            tripRepository.observeTrips(id).collect {
                // calculate runs on Dispatchers.Default so work over a long trip list stays off
                // the caller's thread, and each new trip list replaces the whole result.
                val stats = withContext(Dispatchers.Default) {
                    statistics.calculate(it)
                }
                _stats.value = stats
            }
        }

        viewModelScope.launch {
            userRepository.observeUser(id).collect {
                _user.value = it
            }
        }

        viewModelScope.launch {
            update(id)
        }
    }

    /**
     * A null result maps to an empty list. WEEK groups statsPerWeek, while MONTH and YEAR both
     * group statsPerMonth.
     */
    fun timeFrameFlow(timeFrame: TimeFrame): Flow<List<StatisticTimeFrame>> = stats.map {
        withContext(Dispatchers.Default) {
            if (it == null) return@withContext listOf()

            when (timeFrame) {
                TimeFrame.MONTH -> it.statsPerMonth.getMonthTimeFrames(isWeekStartMonday())
                TimeFrame.WEEK -> it.statsPerWeek.getWeekTimeFrames(isWeekStartMonday())
                TimeFrame.YEAR -> it.statsPerMonth.getYearTimeFrames()
            }
        }
    }

    /**
     * The two steps fail independently: if fetching the user throws, the error is logged and trips
     * are still fetched and stored; nothing is rethrown.
     */
    suspend fun update(id: Long) {
        try {
            userRepository.fetchAndUpdateUser(id)
        } catch (e: Exception) {
            Logger2.e(e, "Failed to update user object")
        }

        try {
            val trips = tripRepository.fetchTrips(id)
            tripRepository.updateLocalUserTrips(id, trips)
        } catch (e: Exception) {
            Logger2.e(e, "Failed to update user trips")
        }
    }

    suspend fun updateUser(id: Long, homebase: String) {
        userRepository.updateUserHomebase(id, homebase)
    }

    /**
     * Sets upgradePrompt to true when the current environment does not report a basic user.
     */
    fun updatePro() {
        viewModelScope.launch {
            val isBasic = RiserKitEnvironment.current.isBasicUser()
            _upgradePrompt.value = !isBasic
        }
    }
}
