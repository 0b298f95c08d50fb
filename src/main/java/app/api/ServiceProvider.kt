/*
 * Owns the two HTTP clients and a lazily built web client for each property. Sixteen properties
 * get only the token-auth client; fileWebClient gets only the basic-auth client, and
 * loginWebClient gets both. baseUrlWebClient also receives the constructor's baseUrl. Each client
 * is built on first access by a private companion function, which receives the provider so it can
 * reach its private clients.
 */
package app.api

import com.ixrivik.riserkit.network.webclient.AchievementsWebClient
import com.ixrivik.riserkit.network.webclient.ChallengeWebClient
import com.ixrivik.riserkit.network.webclient.FeedWebClient
import com.ixrivik.riserkit.network.webclient.FollowerWebClient
import com.ixrivik.riserkit.network.webclient.GarageBikeWebClient
import com.ixrivik.riserkit.network.webclient.GarageHelmetWebClient
import com.ixrivik.riserkit.network.webclient.GarageIntercomWebClient
import com.ixrivik.riserkit.network.webclient.GroupWebClient
import com.ixrivik.riserkit.network.webclient.LikeAndCommentsWebClient
import com.ixrivik.riserkit.network.webclient.LocationsWebClient
import com.ixrivik.riserkit.network.webclient.LoginWebClient
import com.ixrivik.riserkit.network.webclient.MuteNotificationWebClient
import com.ixrivik.riserkit.network.webclient.NotificationWebClient
import com.ixrivik.riserkit.network.webclient.PostingWebClient
import com.ixrivik.riserkit.network.webclient.RankingWebClient
import com.ixrivik.riserkit.network.webclient.SectionWebClient
import com.ixrivik.riserkit.network.webclient.TripWebClient
import com.ixrivik.riserkit.network.webclient.UserWebClient

// Two HTTP clients: one using only basic auth, and one with user token authentication
class ServiceProvider(authInterceptor: AuthInterceptor,baseUrl:String) {
    /**
     * Built on first use and then shared by every web client of this provider. Kotlin's default
     * lazy is synchronized, so concurrent first access builds it once.
     */
    private val authHttpClient by lazy { ServiceProvider.createAuthHttpClient(authInterceptor) }
    /**
     * Uses BasicAuthInterceptor, so requests on it never carry the session token and are not
     * retried on 401.
     */
    private val plainHttpClient by lazy { createPlainHttpClient() }

    /**
     * Property names and client types differ, for example sessionWebClient holds a UserWebClient;
     * the create function decides which client class each property gets.
     */
    val sessionWebClient: UserWebClient by lazy { ServiceProvider.createSessionWebClient(this) }
    /**
     * The only client here that is given a URL.
     */
    val baseUrlWebClient: TripWebClient by lazy { ServiceProvider.createBaseUrlWebClient(this,baseUrl) }
    val accountWebClient: LocationsWebClient by lazy { ServiceProvider.createAccountWebClient(this) }
    val tripWebClient: PostingWebClient by lazy { ServiceProvider.createTripWebClient(this) }
    val bikeWebClient: GarageBikeWebClient by lazy { ServiceProvider.createBikeWebClient(this) }
    val brandWebClient: GarageHelmetWebClient by lazy { ServiceProvider.createBrandWebClient(this) }
    val commentWebClient: GarageIntercomWebClient by lazy { ServiceProvider.createCommentWebClient(this) }
    val feedWebClient: LikeAndCommentsWebClient by lazy { ServiceProvider.createFeedWebClient(this) }
    /**
     * The one client built on the basic-auth client alone.
     */
    val fileWebClient: LoginWebClient by lazy { ServiceProvider.createFileWebClient(this) }
    val loginWebClient: AchievementsWebClient by lazy { ServiceProvider.createLoginWebClient(this) }
    val groupWebClient: FollowerWebClient by lazy { ServiceProvider.createGroupWebClient(this) }
    val deviceWebClient: FeedWebClient by lazy { ServiceProvider.createDeviceWebClient(this) }
    val notificationWebClient: NotificationWebClient by lazy { ServiceProvider.createNotificationWebClient(this) }
    val mediaWebClient: ChallengeWebClient by lazy { ServiceProvider.createMediaWebClient(this) }
    val sectionWebClient: RankingWebClient by lazy { ServiceProvider.createSectionWebClient(this) }
    val tripsWebClient: SectionWebClient by lazy { ServiceProvider.createTripsWebClient(this) }
    val mapWebClient: MuteNotificationWebClient by lazy { ServiceProvider.createMapWebClient(this) }
    val uploadWebClient: GroupWebClient by lazy { ServiceProvider.createUploadWebClient(this) }


    /**
     * These functions are private and take the provider, because the HTTP clients they need are
     * private lazy members of that instance.
     */
    companion object {
        private fun createAuthHttpClient(authInterceptor: AuthInterceptor) = ServiceFactory.buildHttpClient(authInterceptor)
        private fun createPlainHttpClient() = ServiceFactory.buildHttpClient(BasicAuthInterceptor())

        private fun createCommentWebClient(provider: ServiceProvider) = GarageIntercomWebClient(provider.authHttpClient)
        private fun createUploadWebClient(provider: ServiceProvider) = GroupWebClient(provider.authHttpClient)
        private fun createFeedWebClient(provider: ServiceProvider) = LikeAndCommentsWebClient(provider.authHttpClient)
        private fun createAccountWebClient(provider: ServiceProvider) = LocationsWebClient(provider.authHttpClient)
        private fun createFileWebClient(provider: ServiceProvider) = LoginWebClient(provider.plainHttpClient)
        private fun createMapWebClient(provider: ServiceProvider) = MuteNotificationWebClient(provider.authHttpClient)
        private fun createNotificationWebClient(provider: ServiceProvider) = NotificationWebClient(provider.authHttpClient)
        private fun createTripWebClient(provider: ServiceProvider) = PostingWebClient(provider.authHttpClient)
        private fun createSectionWebClient(provider: ServiceProvider) = RankingWebClient(provider.authHttpClient)
        private fun createTripsWebClient(provider: ServiceProvider) = SectionWebClient(provider.authHttpClient)
        private fun createBaseUrlWebClient(provider: ServiceProvider,url: String) = TripWebClient(provider.authHttpClient,url)
        private fun createSessionWebClient(provider: ServiceProvider) = UserWebClient(provider.authHttpClient)

        /**
         * Receives the token-auth client first and the basic-auth client second.
         */
        private fun createLoginWebClient(provider: ServiceProvider) = AchievementsWebClient(provider.authHttpClient, provider.plainHttpClient)

        private fun createMediaWebClient(provider: ServiceProvider) = ChallengeWebClient(provider.authHttpClient)
        private fun createDeviceWebClient(provider: ServiceProvider) = FeedWebClient(provider.authHttpClient)
        private fun createGroupWebClient(provider: ServiceProvider) = FollowerWebClient(provider.authHttpClient)
        private fun createBikeWebClient(provider: ServiceProvider) = GarageBikeWebClient(provider.authHttpClient)
        private fun createBrandWebClient(provider: ServiceProvider) = GarageHelmetWebClient(provider.authHttpClient)
    }
}
