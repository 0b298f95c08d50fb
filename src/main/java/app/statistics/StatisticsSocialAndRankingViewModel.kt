/*
 * Loads a user's statistics and two ranking lists for a date range and exposes each as a StateFlow
 * of Resource for the UI to observe. Each update call launches coroutines in viewModelScope that
 * first set their flow to loading, then publish a success or an error. Ranking rows are built from
 * repository responses by loading each user's thumbnail, formatting the distance and flagging the
 * row that belongs to the given user. A country ranking fetch also fills a separate country name
 * flow.
 */
package app.statistics

import android.util.Range
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.LocalImageRepository
import app.datasource.UserRankingRepository
import app.datasource.UserRepository
import app.format.getDisplayName
import app.format.loadProfilePhotoThumb
import app.location2.UnitFormatter
import logging.Logger2
import app.repository.Resource
import com.ixrivik.customeview.RankingEntryView.RankingEntry
import com.ixrivik.riserkit.model.mapping.UserRanking
import com.ixrivik.riserkit.model.mapping.UserStatistics
import com.ixrivik.util.CountryUtils
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StatisticsSocialAndRankingViewModel(
    private val rankingRepository: UserRankingRepository,
    private val localImageRepository: LocalImageRepository,
    private val userRepository: UserRepository,
    private val unitConverter: UnitFormatter
) : ViewModel() {
    /**
     * Starts as loading with no data, so observers see a loading state before the first fetch
     * completes.
     */
    val countryRankingState =
        MutableStateFlow<Resource<List<RankingEntry>>>(
            Resource.LoadingResource(
                null
            )
        )
    /**
     * Read-only view handed out by getCountryRanking; only the mutable flow above is written by
     * the coroutines.
     */
    private val countryRanking: StateFlow<Resource<List<RankingEntry>>> =
        countryRankingState.asStateFlow()
    /**
     * Stays null until a country ranking fetch succeeds.
     */
    val countryNameState = MutableStateFlow<String?>(null)
    private val countryName: StateFlow<String?> = countryNameState.asStateFlow()
    val socialRankingState =
        MutableStateFlow<Resource<List<RankingEntry>>>(Resource.LoadingResource(null))
    private val socialRanking: StateFlow<Resource<List<RankingEntry>>> =
        socialRankingState.asStateFlow()
    val userStatisticsState = MutableStateFlow<Resource<UserStatistics>>(
        Resource.LoadingResource(null)
    )
    private val userStatistics: StateFlow<Resource<UserStatistics>> = userStatisticsState.asStateFlow()

    fun getSocialRanking(): StateFlow<Resource<List<RankingEntry>>> = socialRanking

    /**
     * Launches two independent coroutines, so the statistics and the social ranking can finish in
     * either order, and a failure in one does not stop the other.
     */
    fun updateStatisticsAndRanking(userId: Long, range: Range<Date>) {
        viewModelScope.launch {
            // Carries the current data into the loading state, so the UI can keep showing old
            // numbers while refreshing.
            userStatisticsState.value =
                Resource.LoadingResource(userStatistics.value.value)
            try {
                val statistics = userRepository.getUserStatistics(userId, range)
                userStatisticsState.value =
                    Resource.SuccessResource(statistics)
            } catch (e: Exception) {
                Logger2.e(e, "Failed to get user statistics")
                // On failure the exception is published together with the last known statistics.
                userStatisticsState.value =
                    Resource.ErrorResource(e, userStatistics.value.value)
            }
        }

        viewModelScope.launch {
            socialRankingState.value =
                Resource.LoadingResource( socialRanking.value.value)
            try {
                val response = rankingRepository.fetchUserRankingSummary(range)
                // Each ranking becomes one row: the rank as text, the user's thumbnail, the
                // display name, the formatted distance, and a flag that is true only when the
                // row's user id equals userId (for userId 42, only the row for user 42 is
                // flagged).
                val items = response.ranking.map { ranking: UserRanking ->
                    val photo = ranking.user.loadProfilePhotoThumb(localImageRepository)
                    RankingEntry(
                        ranking.rank.toString(),
                        ranking.user.id,
                        photo,
                        ranking.user.accountType,
                        ranking.user.getDisplayName(),
                        userId == ranking.user.id,
                        unitConverter.formatDistance(ranking.distance)
                    )
                }
                // Replaces the whole list; an empty ranking response gives a success holding an
                // empty list.
                socialRankingState.value = Resource.SuccessResource(items)
            } catch (e: Exception) {
                Logger2.e(e,"Failed to get user statistics")
                socialRankingState.value =
                    Resource.ErrorResource(e, socialRanking.value.value)
            }
        }
    }

    /**
     * Follows the same loading pattern as the social ranking, but uses fetchUserRanking and also
     * publishes the country name.
     */
    fun updateCountryRanking(userId: Long, range: Range<Date>) {
        viewModelScope.launch {
            countryRankingState.value =
                Resource.LoadingResource(countryRanking.value.value)
            try {
                val response =
                    rankingRepository.fetchUserRanking(range)
                val items = response.ranking.map { ranking: UserRanking ->
                    val photo = ranking.user.loadProfilePhotoThumb(localImageRepository)
                    RankingEntry(
                        ranking.rank.toString(),
                        ranking.user.id,
                        photo,
                        ranking.user.accountType,
                        ranking.user.getDisplayName(),
                        userId == ranking.user.id,
                        unitConverter.formatDistance(ranking.distance)
                    )
                }
                countryRankingState.value =
                    Resource.SuccessResource(items)
                val country = response.country
                // A null country is passed on as an empty string. The name is set only after the
                // list succeeds, so a failed fetch leaves the previous name in place.
                countryNameState.value = CountryUtils.formatCountry(country?:"", false)
            } catch (e: Exception) {
                Logger2.e(e, "Failed to get country ranking")
                // Unlike the other two flows, this error carries no previous list.
                countryRankingState.value = Resource.ErrorResource(e)
            }
        }
    }

    fun getCountryRanking(): StateFlow<Resource<List<RankingEntry>>> {
        return countryRanking
    }

    fun getCountryName(): StateFlow<String?> {
        return countryName
    }

    fun getUserStatistics(): StateFlow<Resource<UserStatistics>> {
        return userStatistics
    }
}
