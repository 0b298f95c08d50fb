package web

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.ChallengeRepository
import kotlinx.coroutines.launch

/**
 * Keeps the challenges the user joins or leaves on the portal page: the page itself sends the
 * request, the ids are kept so that native screens can refresh.
 */
class WeatherViewModel(private val challengeRepository: ChallengeRepository) : ViewModel() {

    /** [path] is the portal's "/challenges/<id>/join/" path. */
    fun joinChallenge(path: String) {
        val id = challengeId(path) ?: return
        viewModelScope.launch { challengeRepository.addChallengeId(id) }
    }

    /** [path] is the portal's "/challenges/<id>/leave/" path. */
    fun leaveChallenge(path: String) {
        val id = challengeId(path) ?: return
        viewModelScope.launch { challengeRepository.removeChallengeId(id) }
    }

    private fun challengeId(path: String): Long? =
        Regex("/challenges/(\\d+)/").find(path)?.groupValues?.get(1)?.toLongOrNull()
}
