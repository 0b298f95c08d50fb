/*
 * Keeps user data in step between the remote user web client and a local Realm cache. getUser
 * reads the cache first and returns the stored copy only if it was synced within the last ten
 * minutes; otherwise it fetches remotely. The user update methods and both fetch methods pass the
 * returned User through saveUserLocally, which stamps lastSync, saves it asynchronously and pushes
 * it to the environment. The season goal is held in memory only: loadSeasonGoals sets it,
 * clearSeasonGoal resets it, and the create and update calls leave it untouched. Settings,
 * statistics, profile, heatmap and voucher calls go straight to the web client without caching.
 */
package app.datasource

import android.util.Range
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.HeatmapInfo
import com.ixrivik.riserkit.model.mapping.SeasonGoal
import com.ixrivik.riserkit.model.mapping.SeasonGoalRequest
import com.ixrivik.riserkit.model.mapping.Settings
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.UserProfileInfo
import com.ixrivik.riserkit.model.mapping.UserSocialInfoUpdate
import com.ixrivik.riserkit.model.mapping.UserStatistics
import com.ixrivik.riserkit.model.mapping.UserUpdate
import com.ixrivik.riserkit.model.mapping.UserUpdateAutoFollow
import com.ixrivik.riserkit.model.mapping.VoucherResponse
import com.ixrivik.riserkit.network.webclient.UserWebClient
import io.realm.Realm
import io.realm.RealmQuery
import java.util.Date
import kotlinx.coroutines.flow.Flow

class UserRepository(
    private val userWebClient: UserWebClient
) {
    /**
     * Holds whatever the last loadSeasonGoals call picked, or null before any load, after
     * clearSeasonGoal, or when the server returned no goals.
     */
    private var currentSeasonGoal: SeasonGoal? = null

    fun getSeasonGoal() = currentSeasonGoal

    suspend fun getHeatmapInfo(id: Long): HeatmapInfo =
        userWebClient.heatmap(id)

    fun observeUser(id: Long): Flow<User?> =
        callbackObjectResult {
            it.where(User::class.java)
                .equalTo("id", id)
        }

    fun clearSeasonGoal() {
        currentSeasonGoal = null
    }

    /**
     * With refresh false, a cached user counts only if its lastSync is within ten minutes. A
     * missing or stale user falls through to a network fetch, which also refreshes the cache.
     */
    suspend fun getUser(id: Long, refresh: Boolean = false): User {
        if (!refresh) {
            findUserLocally(id)?.let { if (isRecentlySynced(it)) return it }
        }
        return fetchAndUpdateUser(id)
    }

    suspend fun getVoucher(code: String, id: Long?): VoucherResponse =
        userWebClient.redeemVoucher(code, id)

    suspend fun updateUserSocialInfo(
        userId: Long,
        lastname: String,
        firstname: String,
        homebase: String?,
        introduction: String?,
        facebookUrl: String?,
        instagramUrl: String?,
        youtubeUrl: String?,
        webUrl: String?
    ): User {
        // Arguments are passed by position, so this order decides which field each value lands in,
        // not the order of the method's parameters.
        val body = UserSocialInfoUpdate(
            firstname,
            lastname,
            homebase,
            introduction,
            webUrl,
            youtubeUrl,
            instagramUrl,
            facebookUrl
        )
        return userWebClient.updateUserSocialInfoUpdate(userId = userId, userUpdate = body)
            .also(::saveUserLocally)
    }

    suspend fun refreshUser(id: Long) {
        userWebClient.deleteUser(id)
    }

    suspend fun loadSeasonGoals(): SeasonGoal? {
        // Picks the goal with the latest startDate rather than sorting. An empty list gives null,
        // which also overwrites any earlier cached goal.
        val sorted = userWebClient.seasonGoals().maxByOrNull { it.startDate }
        return sorted.also { currentSeasonGoal = it }
    }

    suspend fun updateSeasonGoal(id: Long, start: Date, end: Date, goal: Double): SeasonGoal =
        userWebClient.updateSeasonGoal(
            seasonGoalId = id,
            seasonGoal = SeasonGoalRequest(start, end, goal)
        )

    suspend fun createSeasonGoal(start: Date, end: Date, goal: Double): SeasonGoal =
        userWebClient.createSeasonGoal(
            seasonGoal = SeasonGoalRequest(start, end, goal)
        )

    suspend fun getSettings(id: Long): Settings =
        userWebClient.userSettings(id)

    suspend fun updateSettings(id: Long, newSettings: Settings): Settings =
        userWebClient.updateUserSettings(
            id, newSettings
        )

    suspend fun updateUserAutoFollow(id: Long, autofollow: Boolean): User =
        userWebClient.updateUserAutoFollow(
            id,
            UserUpdateAutoFollow(autoAcceptFollowRequests = autofollow)
        ).also(::saveUserLocally)

    suspend fun updateNewsletterConsent(id: Long, consented: Boolean, timestamp: String) =
        userWebClient.updateUser(
            id,
            UserUpdate(
                newsletterTimestamp = timestamp,
                newsletter = consented
            )
        ).also(::saveUserLocally)

    suspend fun updateNewsletter(id: Long, newsletter: Boolean, email: String?): User =
        userWebClient.updateUser(
            id,
            UserUpdate(newsletter = newsletter, email = email)
        ).also(::saveUserLocally)

    suspend fun updateAiImageConsent(id: Long): User =
        userWebClient.updateUser(
            id,
            UserUpdate(aiImageConsent = true)
        ).also(::saveUserLocally)

    suspend fun updateUserHomebase(id: Long, homebase: String) =
        userWebClient.updateUser(
            id,
            UserUpdate(homebase = homebase)
        ).also(::saveUserLocally)

    suspend fun updatePassword(id: Long, password: String) =
        userWebClient.updateUser(
            id,
            UserUpdate(password = password)
        ).also(::saveUserLocally)

    suspend fun fetchAndUpdateUser(id: Long) =
        userWebClient.userByIdSuspend(id).also(::saveUserLocally)

    suspend fun fetchAndUpdateUserAfterPayment(id: Long) =
        userWebClient.userAfterPaymentByIdSuspend(id).also(::saveUserLocally)

    fun saveUserLocally(user: User) {
        // The timestamp is set before saving so that the stored copy carries it. isRecentlySynced
        // later compares against this value.
        user.lastSync = Date()
        // The save is asynchronous, so the local copy may not be written yet when this method
        // returns.
        RealmDatasource.saveObjectAsync(user)
        RiserKitEnvironment.current.updateUserData(user)
    }

    private fun findUserLocally(id: Long): User? =
        RiserKitEnvironment.current.openRealmWithTag().use { realmInstance ->
            queryUser(id, realmInstance).findFirst()?.let(realmInstance::copyFromRealm)
        }

    private fun queryUser(id: Long, realm: Realm): RealmQuery<User> =
        realm.where(User::class.java).equalTo("id", id)

    private fun isRecentlySynced(user: User) =
        (user.lastSync?.time ?: 0L) > System.currentTimeMillis() - 10 * 60 * 1000

    suspend fun getUserStatistics(
        id: Long,
        range: Range<Date>
    ): UserStatistics = userWebClient.userStatistics(
        id,
        range
    )

    suspend fun getProfileInfo(id: Long): UserProfileInfo = userWebClient.userProfileInfo(id)
}
