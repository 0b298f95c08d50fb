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
    val userRepository: UserRepository by lazy { createUserRepository(webClients) }

    private fun createFollowerRepository(webClients: ServiceProvider): FollowerRepository {
        return FollowerRepository(webClients.groupWebClient)
    }

    val tripRepository: TripRepository by lazy { createTripRepository(webClients, widgetUpdater) }

    val bikeRepository: GarageBikeRepository by lazy { createGarageBikeRepository(webClients) }

    private fun createGarageBikeRepository(webClients: ServiceProvider): GarageBikeRepository {
        return GarageBikeRepository(webClients.bikeWebClient)
    }

    val helmetRepository: GarageHelmetRepository by lazy { createGarageHelmetRepository(webClients) }

    private fun createGarageHelmetRepository(webClients: ServiceProvider): GarageHelmetRepository {
        return GarageHelmetRepository(webClients.brandWebClient)
    }

    val intercomRepository: GarageIntercomRepository by lazy { createGarageIntercomRepository(webClients) }

    private fun createGarageIntercomRepository(webClients: ServiceProvider): GarageIntercomRepository {
        return GarageIntercomRepository(webClients.commentWebClient)
    }

    val postingRepository: PostingRepository by lazy { createPostingRepository(webClients) }
    /**
     * Holds the context and the optional location listener until first access; a null listener is
     * passed through unchanged.
     */
    val tripShareRepository: LocationRepository by lazy { createLocationRepository(context, webClients, locationListener) }
    val onboardingRepository: LoginRepository by lazy { createLoginRepository(webClients) }
    val bikeModelRepository: BrandFromModelRepository by lazy { createBrandFromModelRepository(webClients) }
    val helmetCatalogRepository: HelmetBrandsRepository by lazy { createHelmetBrandsRepository(webClients) }

    val intercomCatalogRepository: IntercomBrandsRepository by lazy { createIntercomBrandsRepository(webClients) }

    val likeRepository: LikeAndCommentRepository by lazy { createLikeAndCommentRepository(webClients) }

    val localImageRepository: LocalImageRepository by lazy { createLocalImageRepository() }
    val achievementRepository: AchievementsRepository by lazy { createAchievementsRepository(webClients) }
    val followerRepository: FollowerRepository by lazy { createFollowerRepository(webClients) }
    /**
     * Private and shared: the notification repository is its only user, so one file store backs
     * all notification data.
     */
    private val fileStore: FileNotificationLocalStore by lazy { createFileStore(context) }
    /**
     * First access also creates the file store, which lives under the app's files directory.
     */
    val notificationRepository: NotificationRepository2 by lazy { createNotificationRepository(webClients, fileStore) }
    val challengeRepository: ChallengeRepository by lazy { createChallengeRepository(webClients) }
    val rankingRepository: UserRankingRepository by lazy { createUserRankingRepository(webClients) }
    val jalvenorRepository: SectionRepository2 by lazy { createSectionRepository(webClients) }
    val muteNotificationRepository: MuteNotificationRepository by lazy { createMuteNotificationRepository(webClients) }
    val groupRepository: GroupRepository by lazy { createGroupRepository(webClients) }
    /**
     * Always a DemoGroupPoiRepository; no web client is involved.
     */
    val groupPoiRepository: GroupPoiRepository by lazy { createGroupPoiRepository() }

    private fun createGroupPoiRepository(): GroupPoiRepository {
        return DemoGroupPoiRepository()
    }

    private fun createGroupRepository(webClients: ServiceProvider): GroupRepository {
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
     * Shares the same file web client accessor with the helmet brands, login and
     * brand-from-model repositories.
     */
    private fun createIntercomBrandsRepository(webClients: ServiceProvider): IntercomBrandsRepository {
        return IntercomBrandsRepository(webClients.fileWebClient)
    }

    private fun createLikeAndCommentRepository(webClients: ServiceProvider): LikeAndCommentRepository {
        return LikeAndCommentRepository(webClients.feedWebClient)
    }

    /**
     * Needs no web client or context.
     */
    private fun createLocalImageRepository(): LocalImageRepository {
            return LocalImageRepository()
    }

    private fun createLocationRepository(context: Context, webClients: ServiceProvider, locationListener: SectionCache?): LocationRepository {
        return LocationRepository(context, webClients.accountWebClient, locationListener)
    }

    private fun createLoginRepository(webClients: ServiceProvider): LoginRepository {
        return LoginRepository(webClients.fileWebClient)
    }

    private fun createMuteNotificationRepository(webClients: ServiceProvider): MuteNotificationRepository {
        return MuteNotificationRepository(webClients.mapWebClient)
    }

    private fun createFileStore(context: Context): FileNotificationLocalStore {
        return FileNotificationLocalStore(context.filesDir)
    }

    private fun createNotificationRepository(webClients: ServiceProvider, fileStore: FileNotificationLocalStore): NotificationRepository2 {
        return NotificationRepository2(webClients.notificationWebClient, fileStore)
    }

    private fun createPostingRepository(webClients: ServiceProvider): PostingRepository {
        return PostingRepository(webClients.tripWebClient)
    }

    private fun createUserRankingRepository(webClients: ServiceProvider): UserRankingRepository {
        return UserRankingRepository(webClients.sectionWebClient)
    }

    private fun createSectionRepository(webClients: ServiceProvider): SectionRepository2 {
        return SectionRepository2(webClients.tripsWebClient)
    }

    /**
     * The visibility callback is handed straight to the trip repository; the provider never calls
     * it.
     */
    private fun createTripRepository(webClients: ServiceProvider, widgetUpdater: VisibilityCallback): TripRepository {
        return TripRepository(webClients.baseUrlWebClient, widgetUpdater)
    }

    private fun createUserRepository(webClients: ServiceProvider): UserRepository {
        return UserRepository(webClients.sessionWebClient)
    }

    private fun createAchievementsRepository(webClients: ServiceProvider): AchievementsRepository {
        return AchievementsRepository(webClients.loginWebClient)
    }

    private fun createBrandFromModelRepository(webClients: ServiceProvider): BrandFromModelRepository {
        return BrandFromModelRepository(webClients.fileWebClient)
    }

    private fun createChallengeRepository(webClients: ServiceProvider): ChallengeRepository {
        return ChallengeRepository(webClients.mediaWebClient)
    }
}
