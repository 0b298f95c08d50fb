/*
 * Builds and holds the single process-wide SDK environment. initialize() puts a new instance into
 * current and sets the default Realm configuration. It then starts a background refresh of user
 * tracking properties and sets up the section cache. Most collaborators are created lazily on
 * first access and then shared, while several getters build a fresh object on each call. The
 * cached user id is the shared state that sync configs, user data updates and logout read or
 * clear. Realm opens go through a fallback path that can delete and recreate the local database.
 */
package app.environment

import android.content.ComponentCallbacks2
import android.content.Context
import android.os.Build
import app.api.ApiDataSource
import app.api.AuthInterceptor
import app.api.ServiceProvider
import app.datasource.GetawayApi
import app.datasource.RealmDatasource
import app.datasource.RealmSourceBase
import app.datasource.RealmTransactionHelper
import app.datasource.RepositoryProvider
import app.datasource.RiserClient
import app.datasource.SessionStore
import app.location.CurrentStatsCommunicator
import app.location.FusedLocationTracker
import app.location.GpsLocationTracker
import app.location.LocationTracker
import app.location.PauseManager2
import app.location.PlayServicesLocationTracker
import app.location.RealmLocationStore
import app.location.TrackingStorageAdapter
import app.location.TripTrackingController
import app.location2.LastBikeStore
import app.location2.LastLocationSource
import app.location2.SectionCache
import app.location2.OfflineManager2
import app.location2.PersistentAtomicCounter
import app.location2.RemoteConfigInterface
import app.location2.SectionLruCache
import app.location2.SmartSetLauncher
import app.location2.UnitFormatter
import app.location2.UserAccessGate
import app.migration.AppRealmMigration
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.AmplifyConfiguration
import com.amplifyframework.storage.s3.AWSS3StoragePlugin
import com.ixrivik.riserkit.datasource.RiserKitRealmModule
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.Getaway
import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.model.mapping.Pause
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.riserkit.tracking.LocationPermissionController
import com.ixrivik.riserkit.tracking.MainTrackingService
import com.ixrivik.riserkit.tracking.OngoingTripStateManager
import com.ixrivik.riserkit.tracking.TripController
import com.ixrivik.riserkit.tracking.liveTracking.LiveTrackingManager
import com.ixrivik.riserkit.tracking.liveTracking.LiveTrackingOnlineSource
import com.ixrivik.riserkit.tracking.liveTracking.SharedPreferencesStatusStorage
import com.ixrivik.riserkit.tracking.liveTracking.SqliteLocationStorage
import com.ixrivik.riserkit.tracking.liveTracking.model.LiveTrackingLocation
import com.ixrivik.riserkit.usertracking.Campaign
import com.ixrivik.riserkit.usertracking.EventTracker
import com.ixrivik.riserkit.usertracking.UserProperty
import com.ixrivik.riserkit.usertracking.userevents.InternalTracker
import com.ixrivik.riserkit.usertracking.userevents.SettingUserEvent
import com.ixrivik.riserkit.util.LogoutWorker
import com.ixrivik.riserkit.util.PersistentLastLocationManager
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.exceptions.RealmFileException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger2
import org.json.JSONObject
import tracking.QuanomexEventDispatcher

/**
 * App environment used to configure the SDK for a specific application.
 */
class RiserKitEnvironment private constructor(
    val context: Context,
    val versionCode: Int,
    val appName: String,
    val baseUrl: String,
    private val baseApiHost: String,
    val baseUrlRouting: String,
    private val quanoMexUrl: Pair<String, Int>,
    val settingsString: UserSettings.SettingsString,
    val offlineRegionManager: OfflineManager2,
    remoteConfigInterface: RemoteConfigInterface,
    val trackingNotification: MainTrackingService.NotificationFactory,
    private val widgetUpdater: VisibilityCallback
) : UserSettings.SettingsObserver {

    /**
     * current is lateinit, so reading it before initialize() throws
     * UninitializedPropertyAccessException; calling initialize() again replaces it with a new
     * instance.
     */
    companion object {
        /**
         * The current environment.
         * All references to the current environment should be done via this property.
         */
        lateinit var current: RiserKitEnvironment

        fun initialize(
            context: Context,
            versionCode: Int,
            appName: String,
            baseUrl: String,
            baseApiHost: String,
            baseUrlRouting: String,
            quanoMexUrl: Pair<String, Int>,
            settingsString: UserSettings.SettingsString,
            remoteConfigInterface: RemoteConfigInterface,
            offlineRegionManager: OfflineManager2,
            trackingNotification: MainTrackingService.NotificationFactory,
            widgetUpdater: VisibilityCallback
        ) {
            // current is assigned before the steps below because code they reach, such as
            // updateUserData and clearUserProperties, goes through RiserKitEnvironment.current
            // rather than a local reference.
            current = RiserKitEnvironment(
                context,
                versionCode,
                appName,
                baseUrl,
                baseApiHost,
                baseUrlRouting,
                quanoMexUrl,
                settingsString,
                offlineRegionManager,
                remoteConfigInterface,
                trackingNotification,
                widgetUpdater
            )

            // Realm.init must run before any other Realm call; deleteAndResetRealm builds the same
            // name, schema version 51, migration and module, so a recreated file keeps this
            // schema.
            Realm.init(context)
            val config = RealmConfiguration.Builder()
                .name("riserKitRealm")
                .schemaVersion(51)
                .migration(AppRealmMigration())
                .modules(RiserKitRealmModule())
                .allowQueriesOnUiThread(true)
                .allowWritesOnUiThread(true)
                .build()
            Realm.setDefaultConfiguration(config)

            // Does nothing when no user id is stored. The refresh runs on a background coroutine,
            // so initialize returns before it finishes. The first read of cachedUserId also copies
            // the id into RiserClient, which the constructor's init block has already initialized.
            current.updateUsageDataProperties()

            // This first access resolves the lazy to the shared SectionLruCache object.
            current.downloadManager.init(context)
        }

        /**
         * Registers the S3 storage plugin before configure so the configuration applies to it. Any
         * exception from either step is logged and swallowed, so the caller carries on without
         * storage.
         */
        fun initAmplify(context: Context) {
            // Amplify storage for sensor data
            try {
                Amplify.addPlugin(AWSS3StoragePlugin())
                val config =
                    AmplifyConfiguration.builder(JSONObject("{\n" + "    \"storage\": {\n" +
                            "    \"plugins\": {\n" +
                            "      \"awsS3StoragePlugin\": {\n" +
                            "        \"bucket\" : \"arn:aws:s3:::bla_bla_bla\",\n" +
                            "        \"region\" : \"eu-test\"\n" +
                            "      }\n" +
                            "    }\n" +
                            "  }\n" +
                            "}")).build()
                Amplify.configure(config, context)
                Logger2.instance.info("Initialized Amplify for Sensor")
            } catch (error: Exception) {
                Logger2.instance.error(error, "Could not initialize Amplify for Sensor")
            }

        }
    }

    /**
     * The preferences where session data of current user is stored.
     */
    val userPreferences: SessionStore by lazy {
        createUserPreferences()
    }

    /**
     * Loaded lazily from the session store. While the field is null, each read re-queries
     * userPreferences and pushes the result into RiserClient, so a missing id is retried on every
     * read. Once found, the id is served from memory until logout sets it back to null.
     */
    var cachedUserId: Long? = null
        get() {
            if (field == null) {
                field = userPreferences.userId
                RiserClient.instance.userId = field
            }
            return field
        }
        private set

    val userSettings: UserSettings = UserSettings(settingsString, context)

    /**
     * Built during construction, which forces the userPreferences lazy immediately; the same
     * interceptor instance goes to RiserClient, ServiceProvider and every ApiDataSource.
     */
    private val networkConfig = AuthInterceptor(
        true,
        userPreferences
    )

    /**
     * Snapshot of the current unit setting. settingsChanged replaces it wholesale, so a caller
     * holding an older formatter keeps the older unit.
     */
    private var unitFormatter =
        UnitFormatter(userSettings.unit, settingsString)
        private set

    val eventTracker = EventTracker()
    var campaign: Campaign? = null

    /**
     * defaultTrackingSink returns the SectionLruCache object, so this is a process-wide singleton
     * rather than a per-instance cache.
     */
    val downloadManager: SectionCache by lazy {
        defaultTrackingSink()
    }

    /**
     * The cache for http requests.
     */
    val httpCache: okhttp3.Cache by lazy {
        createHttpCache()
    }

    val networkHelper: ServiceProvider by lazy {
        createNetworkHelper()
    }

    /**
     * Provides access to the sync component of this environment.
     */
    val syncComponent: RepositoryProvider by lazy {
        createSyncer()
    }

    val widgetStore: QuanomexEventDispatcher by lazy {
        createEventQueue()
    }

    /**
     * Runs after the property initializers above it and before those below, so userPreferences and
     * networkConfig already exist when RiserClient is initialized; registering as observer routes
     * every settings change to settingsChanged.
     */
    init {
        userSettings.addObserver(this)
        RiserClient.initialize(context, networkConfig, userPreferences, baseUrl, quanoMexUrl)
    }

    val locationRepository: LastLocationSource by lazy {
        createLocalStore()
    }

    /**
     * Provides access to the remote config component of this environment.
     */
    val remoteConfig = remoteConfigInterface

    /**
     * The first access builds the pause and ongoing-trip managers and restores any persisted pause
     * and trip; later accesses share that same controller.
     */
    val trackingComponents: TripTrackingController by lazy {
        createTrackingComponents()
    }

    /**
     * One list shared by every SqliteLocationStorage that createLiveTrackingService builds.
     */
    private val liveTrackingLocations: MutableList<LiveTrackingLocation> = mutableListOf()

    val deviceName: String
        get() {
            // Joins manufacturer and model with " // ", giving for example "MAKER // MODEL1".
            return Build.MANUFACTURER.toString() + " // " + Build.MODEL
        }

    /**
     * The version name of the installed app, as the backend's client headers carry it.
     */
    val appVersion: String
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    val userAgent: String
        get() {
            // For example, appName "Rides" with versionCode 42 gives "Android: Rides (42)".
            return "Android: $appName ($versionCode)"
        }

    val sessionToken: String?
        get() {
            return userPreferences.token
        }

    val userType: UserAccessGate
        get() {
            // A new gate is built from the stored key on each read; a missing or unrecognised key
            // maps to UserType.BASIC.
            val accountType = UserType.typeFromKey(userPreferences.userType)
            return UserAccessGate(accountType ?: UserType.BASIC)
        }

    fun getUnitFormatter(): UnitFormatter {
        return unitFormatter
    }

    override fun settingsChanged(key: UserSettings.Companion.SETTINGS_KEY) {
        // Rebuilds the formatter for every key, not only the unit key.
        unitFormatter = UnitFormatter(userSettings.unit, settingsString)
    }

    /**
     * When no Realm is passed, the default argument opens one through the same fallback path as
     * openRealm.
     */
    fun createRealmDatasource(realm: Realm = openRealmWithTag()): RealmDatasource {
        return RealmDatasource(realm)
    }

    fun openRealm(tag : String = ""): Realm {
        // RealmFileException is a RuntimeException, so both catches send any runtime failure of
        // getDefaultInstance to openRealmFallback; the tag only labels the log line.
        return try {
            Realm.getDefaultInstance()
        } catch (e: RealmFileException) {
            openRealmFallback(e, tag)
        } catch (e: RuntimeException) {
            openRealmFallback(e, tag)
        }
    }
    fun openRealmWithTag(tag : String = ""): Realm {
        // Same open-and-fallback sequence as openRealm.
        return try {
            Realm.getDefaultInstance()
        } catch (e: RealmFileException) {
            openRealmFallback(e, tag)
        } catch (e: RuntimeException) {
            openRealmFallback(e, tag)
        }
    }

    /**
     * Deletes the Realm file and sets up a fresh default configuration.
     */
    @Synchronized
    private fun deleteAndResetRealm(e: Exception): Realm {
        Logger2.instance.warn("deleteAndResetRealm")
        val config = RealmConfiguration.Builder()
            .name("riserKitRealm")
            .schemaVersion(51)
            .allowQueriesOnUiThread(true)
            .allowWritesOnUiThread(true)
            .migration(AppRealmMigration())
            .modules(RiserKitRealmModule())
            .build()
        // Deleting the file discards every locally stored trip, section and user record;
        // @Synchronized on this instance makes concurrent resets run one after another.
        Realm.deleteRealm(config)
        // Set as default so later getDefaultInstance calls open the new empty file; the error is
        // tracked before the fresh instance is returned.
        Realm.setDefaultConfiguration(config)
        EventTracker2.track(InternalTracker.RealmError(e))
        return Realm.getDefaultInstance()
    }

    /**
     * Logs the failed open and hands over to the recovery helper, which may reset the Realm.
     */
    private fun openRealmFallback(e: Exception, tag: String): Realm {
        Logger2.instance.error(e, "Realm open failed (tag: $tag)")
        // deleteAndResetRealm is passed as a method reference and runs only if runOrReset invokes
        // it; the returned Realm is whatever runOrReset yields.
        return SafeRunner.runOrReset(e, false, this::deleteAndResetRealm)
    }

    private fun createLocalStore(): PersistentLastLocationManager {
        return PersistentLastLocationManager(context)
    }

    fun logout(onSuccess: () -> Unit, onError: (Error) -> Unit, keepSettings: Boolean = false) {
        // Captured before the transaction because the session callback below nulls cachedUserId,
        // while the cleanup coroutine still needs the id.
        val exUserId = cachedUserId
        // All listed model classes are deleted inside one transaction lambda; the second lambda
        // holds the session teardown, and onError is handed to the same helper.
        RealmTransactionHelper.executeTransaction(
            { realm: Realm ->
                realm.delete(LocalImage::class.java)
                realm.delete(Trip::class.java)
                realm.delete(Section::class.java)
                realm.delete(Bike::class.java)
                realm.delete(Pause::class.java)
                realm.delete(Photo::class.java)
                realm.delete(Comment::class.java)
                realm.delete(User::class.java)
                realm.delete(Getaway::class.java)
            },
            {
                PersistentAtomicCounter(context).reset()
                userSettings.clear()
                // Notification and group cleanup runs on an IO coroutine tied to no owning scope,
                // and only when a user id was present.
                exUserId?.let { CoroutineScope(Dispatchers.IO).launch {
                    syncComponent.notificationRepository.clearNotification(it)
                    syncComponent.groupRepository.resetGroups()
                } }
                // The token is read here, before userPreferences.logout runs.
                LogoutWorker.enqueueLogout(userPreferences.token, context)
                // onSuccess fires inside this callback, after the in-memory id, the client id and
                // the tracking properties are cleared. The three calls after this block are
                // outside the callback, so they run whether or not it has fired yet.
                userPreferences.logout {
                    cachedUserId = null
                    RiserClient.instance.userId = null
                    clearUserProperties()
                    onSuccess.invoke()
                }
                syncComponent.userRepository.clearSeasonGoal()
                widgetUpdater.onShow()
                LastBikeStore(context).clearBikeId()
            },
            onError
        )
    }

    /**
     * Called when the session can no longer be refreshed: the user is signed out.
     */
    fun handleRefresh(onSuccess: () -> Unit, onError: (Error) -> Unit) {
        // keepSettings stays at its default value.
        logout(onSuccess, onError)
    }

    fun clearCache() {
        val network = RiserClient.instance
        // Only the JWT token store is cleared; httpCache is left as it is.
        network.localJwtTokenStore.clear()
    }

    private fun clearUserProperties() {
        // Goes through current rather than this; each tracked property, the tracking id and the
        // user id are set to null.
        RiserKitEnvironment.current.eventTracker.setProperty(UserProperty.USERTYPE, null)
        RiserKitEnvironment.current.eventTracker.setProperty(UserProperty.NUMBER_TRIPS, null)
        RiserKitEnvironment.current.eventTracker.setProperty(UserProperty.NUMBER_FOLLOWER, null)
        RiserKitEnvironment.current.eventTracker.setProperty(UserProperty.NUMBER_FOLLOWING, null)
        RiserKitEnvironment.current.eventTracker.setProperty(UserProperty.AUTO_FOLLOW_ENABLED, null)
        RiserKitEnvironment.current.eventTracker.setProperty(UserProperty.MAP_TYPE, null)
        RiserKitEnvironment.current.eventTracker.setProperty(UserProperty.CARDO_CONNECT_INSTALLED, null)
        RiserKitEnvironment.current.eventTracker.setTrackingId(null)
        RiserKitEnvironment.current.eventTracker.setUserId(null)
    }

    /**
     * Updates all local properties available for tracking with current server data.
     */
    private fun updateUsageDataProperties() {
        cachedUserId?.let { userId ->
            GlobalScope.launch {
                try {
                    val user = syncComponent.userRepository.getUser(userId, true)
                    updateUserData(user)
                } catch (exception: Exception) {
                    Logger2.instance.error(exception, "Failed to update and set user data")
                }
            }
        }
    }

    private fun createTrackingComponents(): TripTrackingController {
        // The pause manager and the ongoing-trip manager share one RealmLocationStore and one
        // persistent counter, so both work from the same tracking ids.
        val storage = RealmLocationStore()
        val trackingIds = PersistentAtomicCounter(context)
        val pauseManager = PauseManager2(trackingIds, storage, eventTracker)
        // Persisted pause state is restored before the controller is handed out.
        pauseManager.restorePause()

        val currentTracking = CurrentStatsCommunicator()

        // The lambda reads the user id at call time, so it gives -1 once the user has signed out.
        val ongoingTripStateManager = OngoingTripStateManager(
            trackingIds,
            storage,
            widgetUpdater, { -> getCurrentUserIdOrDefault() })
        ongoingTripStateManager.reloadTrip()
        val trackingStorage2 = TrackingStorageAdapter(storage)
        return TripTrackingController(
            pauseManager,
            ongoingTripStateManager,
            trackingStorage2,
            currentTracking)
    }

    fun updateUserData(user: User) {
        // A fetched user is applied only when it matches the signed-in id; with no cached id, or a
        // different user.id, nothing changes.
        val userId = cachedUserId ?: return
        if (user.id != userId) return
        val proExpiration = user.proExpiration
        userPreferences.saveProExpiration(proExpiration)
        val trackingId = user.tId
        // The tracking id is stored and sent only when the user carries one.
        if (trackingId != null) {
            userPreferences.saveTId(trackingId)
            RiserKitEnvironment.current.eventTracker.setTrackingId(trackingId)
        }
        val createDate = user.createdAt
        userPreferences.saveUserCreateDate(createDate)
        RiserKitEnvironment.current.eventTracker.setUserId("${user.id}")
        RiserKitEnvironment.current.eventTracker.setProperty(UserProperty.NUMBER_TRIPS, user.tripsCount.toString())
        RiserKitEnvironment.current.eventTracker.setProperty(UserProperty.NUMBER_FOLLOWER, user.followersCount.toString())
        RiserKitEnvironment.current.eventTracker.setProperty(UserProperty.NUMBER_FOLLOWING, user.followsCount.toString())
        RiserKitEnvironment.current.eventTracker.setProperty(UserProperty.AUTO_FOLLOW_ENABLED, user.autoAcceptFollowRequests)
        val mapTypeKey = SettingUserEvent.getUserTrackKey(userSettings.mapType)
        RiserKitEnvironment.current.eventTracker.setProperty(UserProperty.MAP_TYPE, mapTypeKey)
        val cardoConnectInstalled = SmartSetLauncher.isSmartSetInstalled(context)
        RiserKitEnvironment.current.eventTracker.setProperty(UserProperty.CARDO_CONNECT_INSTALLED, cardoConnectInstalled)
        val accountType = UserType.typeFromKey(user.accountType)
        // An unrecognised account type leaves the gate, the property and the preferences
        // unchanged.
        if (accountType != null) {
            if (userType.getUserType() != accountType) {
                userType.setUserType(accountType)
            }
            RiserKitEnvironment.current.eventTracker.setProperty(UserProperty.USERTYPE, accountType.key)
            // When the stored key changes, for example from BASIC to another type, the new key is
            // saved and the token store is cleared through clearCache.
            if (userPreferences.userType != accountType.key) {
                userPreferences.saveUserType(accountType.key)
                clearCache()
            }
        }
    }

    /**
     * Each read creates a new ApiDataSource, all of them sharing networkConfig.
     */
    val usageRepository: GetawayApi
        get() = ApiDataSource(networkConfig)

    /**
     * Creates a datasource configuration for the current user.
     */
    fun createSyncConfig(realmDatasource: RealmDatasource): RealmSourceBase.DatasourceConfig {
        // With no signed-in user the config is built for id 0, and isCurrentUser(0) returns false
        // because cachedUserId is null.
        return createSyncConfigForUser(cachedUserId ?: 0, realmDatasource)
    }

    fun createSyncConfigForUser(
        userId: Long,
        realmDatasource: RealmDatasource
    ): RealmSourceBase.DatasourceConfig {
        return RealmSourceBase.DatasourceConfig(
            userId,
            usageRepository,
            realmDatasource,
            isCurrentUser(userId)
        )
    }

    fun createTrackingService(context: Context): TripController {
        // Only the application context reaches the controller. Reading trackingComponents below
        // may build them and restore their persisted state.
        val applicationContext = context.applicationContext
        val controller = LocationPermissionController(applicationContext)
        val context1 = context.applicationContext
        val pauseManager = trackingComponents.pauseManager
        val trackingLocationManager = trackingComponents.trackingLocationManager
        val ongoingTripStateManager = trackingComponents.ongoingTripStateManager
        return TripController(
            context1,
            controller,
            pauseManager,
            trackingLocationManager,
            ongoingTripStateManager
        )
    }

    /**
     * isKilometers() is read once here, so a later unit change does not reach a manager that
     * already exists.
     */
    fun createLiveTrackingService(): LiveTrackingManager {
        return LiveTrackingManager(
            SqliteLocationStorage(RiserKitEnvironment.current.context, liveTrackingLocations),
            createLiveTrackingListener(),
            LiveTrackingOnlineSource(),
            unitFormatter.isKilometers()
        )
    }

    fun createLiveTrackingListener(): LiveTrackingManager.StatusStorage {
        return SharedPreferencesStatusStorage(RiserKitEnvironment.current.context)
    }

    fun createLocationProvider(context: Context, sync: Boolean = false): LocationTracker {
        // A null provider or any unlisted value gives FusedLocationTracker with the sync flag, and
        // "android" gives GpsLocationTracker. "googleIntent" gives PlayServicesLocationTracker
        // only when sync is false; with sync true it falls through to FusedLocationTracker.
        val provider = remoteConfig.getLocationProvider()
        if (provider == null) {
            return FusedLocationTracker(context, sync)
        }
        Logger2.instance.debug("provider $provider")
        if (provider == "android") {
            return GpsLocationTracker(context)
        }
        if (provider == "googleIntent" && !sync) {
            return PlayServicesLocationTracker(context, false)
        }
        return FusedLocationTracker(context, sync)
    }

    fun onTrimMemory(level: Int) {
        Logger2.instance.debug("trimMemory $level")
        // TRIM_MEMORY_MODERATE is 60 and TRIM_MEMORY_BACKGROUND is 40. Level 80 clears the cache,
        // level 40 trims it to half, and level 20 leaves it untouched.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            downloadManager.clear()
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            downloadManager.trimToHalf()
        }
    }

    fun isBasicUser(): Boolean {
        // Compares the stored key through current, not this instance.
        return current.userPreferences.userType == UserType.BASIC.key
    }

    fun isCurrentUser(otherId : Long): Boolean {
        val userId = cachedUserId
        // Returns false whenever no user id is stored, whatever otherId is.
        return userId != null && userId == otherId
    }

    private fun createHttpCache(): okhttp3.Cache {
        // The cache lives in the app's cache directory; 52428800 bytes is 50 × 1024 × 1024.
        val directory = context.cacheDir
        // 50 MB
        return okhttp3.Cache(directory, 52428800.toLong())
    }

    private fun createNetworkHelper(): ServiceProvider {
        return ServiceProvider(networkConfig, baseApiHost )
    }

    private fun createUserPreferences(): SessionStore {
        return SessionStore(context)
    }

    private fun createSyncer(): RepositoryProvider {
        // The first call forces the networkHelper and downloadManager lazies.
        return RepositoryProvider(
            context,
            networkHelper,
            downloadManager,
            widgetUpdater
        )
    }
    private fun createEventQueue(): QuanomexEventDispatcher {
        return QuanomexEventDispatcher()
    }

    private fun defaultTrackingSink(): SectionLruCache {
        return SectionLruCache
    }

    private fun getCurrentUserIdOrDefault(): Long {
        // Gives -1 when no user id is stored.
        cachedUserId?.let {
            return it
        }
        return -1L
    }
}
