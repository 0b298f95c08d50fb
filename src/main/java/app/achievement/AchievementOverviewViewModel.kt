/*
 * Loads the full achievement catalogue and one user's achievement progress at the same time, then
 * publishes the mapped group states through a read-only StateFlow. The state starts as loading
 * with an empty list. Each call to loadState ends in one emission: success with fresh groups, or
 * an error that keeps the list held when the call began.
 */
package app.achievement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.AchievementsRepository
import app.location2.AchievementStateMapper
import app.network.api.ApiResult
import app.network.api.getOrThrow
import app.repository.Resource
import com.ixrivik.riserkit.model.mapping.AchievementCollection
import com.ixrivik.riserkit.model.mapping.AchievementProgress
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AchievementOverviewViewModel(
    private val achievementsRepository: AchievementsRepository,
) : ViewModel() {
    private val mutableState = MutableStateFlow<Resource<List<AchievementStateMapper.AchievementGroupState>>>(Resource.LoadingResource(emptyList()))
    private val state = mutableState.asStateFlow()
    val uiState get() = state

    fun loadState(progressId: Long) {
        viewModelScope.launch {
            // Captured before either request so that every error emission carries the groups shown
            // at call time and the UI can keep displaying them.
            val currentState = mutableState.value.value
            // Both requests run in parallel; failures are wrapped into ApiResult instead of thrown
            val achievements = async<ApiResult<List<AchievementCollection>>> {
                try {
                    val list = achievementsRepository.allAchievements()
                    ApiResult.of { list }
                } catch (e: Exception) {
                    ApiResult.Failure(e)
                }
            }
            val progresses = async<ApiResult<List<AchievementProgress>>> {
                try {
                    val list = achievementsRepository.userAchievementProgress(progressId)
                    ApiResult.of { list }
                } catch (e: Exception) {
                    ApiResult.Failure(e)
                }
            }
            // The catalogue is checked first, so if both requests fail only the catalogue message
            // is emitted and the progress result is ignored.
            val allAchievements = try {
                achievements.await().getOrThrow()
            } catch (e: Exception) {
                mutableState.emit(Resource.ErrorResource(IllegalStateException("No achievements from server"), currentState))
                return@launch
            }
            val userProgress = try {
                progresses.await().getOrThrow()
            } catch (e: Exception) {
                mutableState.emit(Resource.ErrorResource(IllegalStateException("No achievement progress from server"), currentState))
                return@launch
            }

            // An empty catalogue counts as an error even when both requests succeed, while an
            // empty progress list is accepted.
            if(allAchievements.isEmpty()) {
                mutableState.emit(Resource.ErrorResource(IllegalStateException("No achievements from server"), currentState))
                return@launch
            }
            val items = AchievementStateMapper.mapToStates(allAchievements, userProgress)
            mutableState.emit(Resource.SuccessResource(items))
        }
    }
}
