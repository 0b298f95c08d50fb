package app.datasource

import android.content.Context
import app.api.ServiceProvider
import app.environment.VisibilityCallback
import app.location2.LocationListener2

/**
 * Every repository is created lazily on first access, so constructing the provider makes no web
 * clients or stores.
 */
class RepositoryProvider(context: Context, webClients: ServiceProvider, locationListener: LocationListener2?, widgetUpdater: VisibilityCallback) {
    val settingsRepository: UserRepository by lazy { createSettingsRepository(webClients) }

    /**
     * Despite its name, this builds the FollowerRepository exposed as userRepository.
     */
    private fun createUserRepository(webClients: ServiceProvider): FollowerRepository {
        return FollowerRepository(webClients.getGroupWebClient())
    }

    val widgetRepository: TripRepository by lazy { createWidgetRepository(webClients, widgetUpdater) }

    val vehicleRepository: GarageBikeRepository by lazy { createVehicleRepository(webClients) }

    private fun createVehicleRepository(webClients: ServiceProvider): GarageBikeRepository {
        return GarageBikeRepository(webClients.getBikeWebClient())
    }

    val rideRepository: GarageHelmetRepository by lazy { createRideRepository(webClients) }

    private fun createRideRepository(webClients: ServiceProvider): GarageHelmetRepository {
        return GarageHelmetRepository(webClients.getBrandWebClient())
    }

    val garageRepository: GarageIntercomRepository by lazy { createGarageRepository(webClients) }

    private fun createGarageRepository(webClients: ServiceProvider): GarageIntercomRepository {
        return GarageIntercomRepository(webClients.getCommentWebClient())
    }

    val profileRepository: PostingRepository by lazy { createProfileRepository(webClients) }
    /**
     * Holds the context and the optional location listener until first access; a null listener is
     * passed through unchanged.
     */
    val syncService: LocationRepository by lazy { createSyncService(context, webClients, locationListener) }
    val routeRepository: RouteRepository by lazy { createRouteRepository(webClients) }
    val gearRepository: GearRepository by lazy { createGearRepository(webClients) }
    val helmetBrandsRepository: HelmetBrandsRepository by lazy { createHelmetBrandsRepository(webClients) }

    val helmetRepository: IntercomBrandsRepository by lazy { createHelmetRepository(webClients) }

    val visorRepository: LikeAndCommentRepository by lazy { createVisorRepository(webClients) }

    val clockSource: LocalImageRepository by lazy { createClockSource() }
    val loginRepository: AchievementsRepository by lazy { createLoginRepository(webClients) }
    val userRepository: FollowerRepository by lazy { createUserRepository(webClients) }
    /**
     * Private and shared: the notification repository is its only user, so one file store backs
     * all notification data.
     */
    private val fileStore: FileNotificationLocalStore by lazy { createFileStore(context) }
    /**
     * First access also creates the file store, which lives under the app's files directory.
     */
    val notificationRepository: NotificationRepository2 by lazy { createNotificationRepository(webClients, fileStore) }
    val mapRepository: MapRepository by lazy { createMapRepository(webClients) }
    val riderRepository: RiderRepository by lazy { createRiderRepository(webClients) }
    val sectionRepository: SectionRepository2 by lazy { createSectionRepository(webClients) }
    val tagRepository: MuteNotificationRepository by lazy { createTagRepository(webClients) }
    val modelRepository: GroupRepository by lazy { createModelRepository(webClients) }
    /**
     * Always a DemoGroupPoiRepository; no web client is involved.
     */
    val deviceTimer: GroupPoiRepository by lazy { createDeviceTimer() }

    private fun createDeviceTimer(): GroupPoiRepository {
        return DemoGroupPoiRepository()
    }

    private fun createModelRepository(webClients: ServiceProvider): GroupRepository {
        return GroupRepository(webClients.getUploadWebClient())
    }

    /**
     * HelmetBrandsRepository expects a LoginWebClient, so getFileWebClient must return a type it
     * accepts.
     */
    private fun createHelmetBrandsRepository(webClients: ServiceProvider): HelmetBrandsRepository {
        return HelmetBrandsRepository(webClients.getFileWebClient())
    }

    /**
     * Shares the same file web client accessor with the helmet brands, route and gear
     * repositories.
     */
    private fun createHelmetRepository(webClients: ServiceProvider): IntercomBrandsRepository {
        return IntercomBrandsRepository(webClients.getFileWebClient())
    }

    private fun createVisorRepository(webClients: ServiceProvider): LikeAndCommentRepository {
        return LikeAndCommentRepository(webClients.getFeedWebClient())
    }

    /**
     * Needs no web client or context.
     */
    private fun createClockSource(): LocalImageRepository {
            return LocalImageRepository()
    }

    private fun createSyncService(context: Context, webClients: ServiceProvider, locationListener: LocationListener2?): LocationRepository {
        return LocationRepository(context, webClients.getAccountWebClient(), locationListener)
    }

    private fun createRouteRepository(webClients: ServiceProvider): RouteRepository {
        return RouteRepository(webClients.getFileWebClient())
    }

    private fun createTagRepository(webClients: ServiceProvider): MuteNotificationRepository {
        return MuteNotificationRepository(webClients.getMapWebClient())
    }

    private fun createFileStore(context: Context): FileNotificationLocalStore {
        return FileNotificationLocalStore(context.filesDir)
    }

    private fun createNotificationRepository(webClients: ServiceProvider, fileStore: FileNotificationLocalStore): NotificationRepository2 {
        return NotificationRepository2(webClients.getNotificationWebClient(), fileStore)
    }

    private fun createProfileRepository(webClients: ServiceProvider): PostingRepository {
        return PostingRepository(webClients.getTripWebClient())
    }

    private fun createRiderRepository(webClients: ServiceProvider): RiderRepository {
        return RiderRepository(webClients.getRiderWebClient())
    }

    private fun createSectionRepository(webClients: ServiceProvider): SectionRepository2 {
        return SectionRepository2(webClients.getTripsWebClient())
    }

    /**
     * The visibility callback is handed straight to the trip repository; the provider never calls
     * it.
     */
    private fun createWidgetRepository(webClients: ServiceProvider, widgetUpdater: VisibilityCallback): TripRepository {
        return TripRepository(webClients.getBaseUrlWebClient(), widgetUpdater)
    }

    private fun createSettingsRepository(webClients: ServiceProvider): UserRepository {
        return UserRepository(webClients.getSessionWebClient())
    }

    private fun createLoginRepository(webClients: ServiceProvider): AchievementsRepository {
        return AchievementsRepository(webClients.getLoginWebClient())
    }

    private fun createGearRepository(webClients: ServiceProvider): GearRepository {
        return GearRepository(webClients.getFileWebClient())
    }

    private fun createMapRepository(webClients: ServiceProvider): MapRepository {
        return MapRepository(webClients.getMediaWebClient())
    }
}
