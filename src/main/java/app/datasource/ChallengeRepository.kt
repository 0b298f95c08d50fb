/*
 * Keeps an in-memory list of challenge ids in a StateFlow that callers collect, and sends
 * challenge joins to the web client. Adding appends without checking for duplicates; removing
 * drops the first equal id.
 */
package app.datasource

import com.ixrivik.riserkit.network.webclient.ChallengeWebClient
import kotlinx.coroutines.flow.MutableStateFlow

class ChallengeRepository(private val challengeWebClient: ChallengeWebClient) {
    private val challengeIdsFlow : MutableStateFlow<List<Long>>  = MutableStateFlow(listOf())
    suspend fun addChallengeId(id: Long){
        challengeIdsFlow.emit(challengeIdsFlow.value + id)
    }

    fun getChallengeIdsFlow(): MutableStateFlow<List<Long>> {
        return challengeIdsFlow
    }

    suspend fun submitChallenge(id: Long) {
        challengeWebClient.join(id)
    }

    suspend fun removeChallengeId(id: Long) {
        challengeIdsFlow.emit(challengeIdsFlow.value - id)
    }
}
