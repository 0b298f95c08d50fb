package app.datasource

import android.content.Context
import app.api.ServiceProvider
import app.environment.VisibilityCallback
import app.location2.SectionCache

/**
 * Every repository is created lazily on first access, so constructing the provider makes no web
 * clients or stores.
 */
class RepositoryProvider(context: Context, webClients: ServiceProvider, locationListener: SectionCache?, widgetUpdater: VisibilityCallback) {
    val authService: UserRepository by lazy { createSettingsRepository(webClients) }

    /**
     * Despite its name, this builds the FollowerRepository exposed as userRepository.
     */
    private fun createUserRepository(webClients: ServiceProvider): FollowerRepository {
        return FollowerRepository(webClients.groupWebClient)
    }

    val tripRepository: TripRepository by lazy { createWidgetRepository(webClients, widgetUpdater) }

    val bikeRepository: GarageBikeRepository by lazy { createVehicleRepository(webClients) }

    private fun createVehicleRepository(webClients: ServiceProvider): GarageBikeRepository {
        return GarageBikeRepository(webClients.bikeWebClient)
    }

    val helmetRepository: GarageHelmetRepository by lazy { createRideRepository(webClients) }

    private fun createRideRepository(webClients: ServiceProvider): GarageHelmetRepository {
        return GarageHelmetRepository(webClients.brandWebClient)
    }

    val intercomRepository: GarageIntercomRepository by lazy { createGarageRepository(webClients) }

    private fun createGarageRepository(webClients: ServiceProvider): GarageIntercomRepository {
        return GarageIntercomRepository(webClients.commentWebClient)
    }

    val postingRepository: PostingRepository by lazy { createProfileRepository(webClients) }
    /**
     * Holds the context and the optional location listener until first access; a null listener is
     * passed through unchanged.
     */
    val tripShareRepository: LocationRepository by lazy { createSyncService(context, webClients, locationListener) }
    val onboardingRepository: LoginRepository by lazy { createRouteRepository(webClients) }
    val bikeModelRepository: BrandFromModelRepository by lazy { createGearRepository(webClients) }
    val helmetCatalogRepository: HelmetBrandsRepository by lazy { createHelmetBrandsRepository(webClients) }

    val intercomCatalogRepository: IntercomBrandsRepository by lazy { createHelmetRepository(webClients) }

    val likeRepository: LikeAndCommentRepository by lazy { createVisorRepository(webClients) }

    val locationTrackerService: LocalImageRepository by lazy { createClockSource() }
    val achievementRepository: AchievementsRepository by lazy { createLoginRepository(webClients) }
    val followerRepository: FollowerRepository by lazy { createUserRepository(webClients) }
    /**
     * Private and shared: the notification repository is its only user, so one file store backs
     * all notification data.
     */
    private val fileStore: FileNotificationLocalStore by lazy { createFileStore(context) }
    /**
     * First access also creates the file store, which lives under the app's files directory.
     */
    val notificationRepository: NotificationRepository2 by lazy { createNotificationRepository(webClients, fileStore) }
    val weatherRepository: ChallengeRepository by lazy { createMapRepository(webClients) }
    val rankingRepository: UserRankingRepository by lazy { createRiderRepository(webClients) }
    val jalvenorRepository: SectionRepository2 by lazy { createSectionRepository(webClients) }
    val reportRepository: MuteNotificationRepository by lazy { createTagRepository(webClients) }
    val groupRepository: GroupRepository by lazy { createModelRepository(webClients) }
    /**
     * Always a DemoGroupPoiRepository; no web client is involved.
     */
    val deviceTimer: GroupPoiRepository by lazy { createDeviceTimer() }

    private fun createDeviceTimer(): GroupPoiRepository {
        return DemoGroupPoiRepository()
    }

    private fun createModelRepository(webClients: ServiceProvider): GroupRepository {
        return GroupRepository(webClients.uploadWebClient)
    }

    /**
     * HelmetBrandsRepository expects a LoginWebClient, so getFileWebClient must return a type it
     * accepts.
     */
    private fun createHelmetBrandsRepository(webClients: ServiceProvider): HelmetBrandsRepository {
        return HelmetBrandsRepository(webClients.fileWebClient)
    }

    /**
     * Shares the same file web client accessor with the helmet brands, route and gear
     * repositories.
     */
    private fun createHelmetRepository(webClients: ServiceProvider): IntercomBrandsRepository {
        return IntercomBrandsRepository(webClients.fileWebClient)
    }

    private fun createVisorRepository(webClients: ServiceProvider): LikeAndCommentRepository {
        return LikeAndCommentRepository(webClients.feedWebClient)
    }

    /**
     * Needs no web client or context.
     */
    private fun createClockSource(): LocalImageRepository {
            return LocalImageRepository()
    }

    private fun createSyncService(context: Context, webClients: ServiceProvider, locationListener: SectionCache?): LocationRepository {
        return LocationRepository(context, webClients.accountWebClient, locationListener)
    }

    private fun createRouteRepository(webClients: ServiceProvider): LoginRepository {
        return LoginRepository(webClients.fileWebClient)
    }

    private fun createTagRepository(webClients: ServiceProvider): MuteNotificationRepository {
        return MuteNotificationRepository(webClients.mapWebClient)
    }

    private fun createFileStore(context: Context): FileNotificationLocalStore {
        return FileNotificationLocalStore(context.filesDir)
    }

    private fun createNotificationRepository(webClients: ServiceProvider, fileStore: FileNotificationLocalStore): NotificationRepository2 {
        return NotificationRepository2(webClients.notificationWebClient, fileStore)
    }

    private fun createProfileRepository(webClients: ServiceProvider): PostingRepository {
        return PostingRepository(webClients.tripWebClient)
    }

    private fun createRiderRepository(webClients: ServiceProvider): UserRankingRepository {
        return UserRankingRepository(webClients.sectionWebClient)
    }

    private fun createSectionRepository(webClients: ServiceProvider): SectionRepository2 {
        return SectionRepository2(webClients.tripsWebClient)
    }

    /**
     * The visibility callback is handed straight to the trip repository; the provider never calls
     * it.
     */
    private fun createWidgetRepository(webClients: ServiceProvider, widgetUpdater: VisibilityCallback): TripRepository {
        return TripRepository(webClients.baseUrlWebClient, widgetUpdater)
    }

    private fun createSettingsRepository(webClients: ServiceProvider): UserRepository {
        return UserRepository(webClients.sessionWebClient)
    }

    private fun createLoginRepository(webClients: ServiceProvider): AchievementsRepository {
        return AchievementsRepository(webClients.loginWebClient)
    }

    private fun createGearRepository(webClients: ServiceProvider): BrandFromModelRepository {
        return BrandFromModelRepository(webClients.fileWebClient)
    }

    private fun createMapRepository(webClients: ServiceProvider): ChallengeRepository {
        return ChallengeRepository(webClients.mediaWebClient)
    }
}
