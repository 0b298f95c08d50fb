/*
 * Manages pack rides for a screen through two QuanoMexDatasource instances and the shared
 * QuanoMexManager and event dispatcher. createPack first loads the creator through the
 * Realm-backed user repository, then forwards the create request's results into a LiveData it
 * returned right away. The manager's pack id is mirrored into _quanoMexIdFlow by setQuanoMexId,
 * whose coroutine also attaches or detaches the event listener. Listener callbacks become alert
 * emissions or results posted to _quanoMexResult from the main-thread executor. The two init
 * blocks must stay below the fields they read, because Kotlin runs initializers in declaration
 * order.
 */
package viewmodel

import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import app.api3.QuanoMexDatasource
import app.datasource.RealmDatasource
import app.datasource.UserRepository2
import app.environment.RiserKitEnvironment
import format.toPackLocation
import app.repository.Resource

import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex
import com.ixrivik.riserkit.model.mapping.Location as RiserLocation
import com.ixrivik.riserkit.model.mapping.User

import io.realm.Realm

import kotlin.properties.Delegates

import logging.Logger2
import quanomex.alerts.PackAlertState.AlertInfo
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.datasource.RiserClient
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackLocation
import app.core.AppExecutors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import app.repository.QuanoMexManager
import tracking.QuanomexEventDispatcher
import java.util.concurrent.Executor

/**
 * Creates and joins pack rides; holds the current pack ride id, the latest pack ride or error, the alert to show and the nearby
 * pack rides list, and keeps the event listener attached only while a pack ride id is set.
 */
class QuanomexViewModel(app: Application) : AndroidViewModel(app) {

    private val quanomexRepository = QuanoMexDatasource(null)

    private var userRealmStore: RealmDatasource? = null
    private val localStore = RiserKitEnvironment.current.usageRepository
    lateinit var userDatasource: UserRepository2


    /**
     * Assigned by initialize during construction; the delegate throws on any read before that.
     */
    var realm: Realm by Delegates.notNull()

    init {
        initialize()
    }

    private fun initialize() {
        realm = RiserKitEnvironment.current.openRealm()
        val realmStore = RealmDatasource(realm)
        userRealmStore = realmStore
        userDatasource = UserRepository2(localStore, realmStore)
    }

    /**
     * Unknown accuracy, speed or altitude become -1, and bearing is not carried into
     * RiserLocation.
     */
    fun updateMemberLocation(
        packId: String,
        userId: Long,
        location: Location,
        radius: Int
    ): LiveData<Resource<Void>> {
        val riserLocation = location.let {
            RiserLocation(
                longitude = it.longitude,
                latitude = it.latitude,
                accuracy = if (it.hasAccuracy()) it.accuracy else -1f,
                speed = if (it.hasSpeed()) it.speed else -1f,
                altitude = if (it.hasAltitude()) it.altitude.toFloat() else -1f
            )
        }
        return quanomexRepository.joinQuanoMex(
            userId,
            null,
            packId,
            riserLocation.toPackLocation(),
            radius
        )
    }

    fun removeMember(packId: String, userId: Long): LiveData<Resource<Void>> {
        return quanomexRepository.removeMemberFromQuanoMex(userId, packId)
    }

    fun fetchPack(packId: String): LiveData<Resource<Quanomex>> {
        return quanomexRepository.observeQuanoMex(packId)
    }

    /**
     * Returns at once; the LiveData stays empty until the user load finishes, then gets either
     * that load's error or each result of the create request.
     */
    fun createPack(
        creatorId: Long,
        isPrivate: Boolean,
        location: Location,
        packNameFormat: String,
        radius: Int
    ): LiveData<Resource<Quanomex>> {
        val quanomexLiveData = MediatorLiveData<Resource<Quanomex>>()
        userDatasource.getUser(
            creatorId,
            { creator ->
                createPackWithUser(
                    location,
                    quanomexLiveData,
                    creatorId,
                    packNameFormat,
                    isPrivate,
                    radius,
                    creator
                )
            },
            { error ->
                postError(quanomexLiveData, error)
            })
        return quanomexLiveData
    }

    private fun createPackWithUser(
        location: Location,
        quanomexLiveData: MediatorLiveData<Resource<Quanomex>>,
        creatorId: Long,
        packNameFormat: String,
        isPrivate: Boolean,
        radius: Int,
        creator: User
    ) {
        Logger2.info("Got current user")
        val riserLocation = location.let {
            RiserLocation(
                longitude = it.longitude,
                latitude = it.latitude,
                accuracy = if (it.hasAccuracy()) it.accuracy else -1f,
                speed = if (it.hasSpeed()) it.speed else -1f,
                altitude = if (it.hasAltitude()) it.altitude.toFloat() else -1f
            )
        }

        // Example: format "%s's pack" with firstname "Ana" gives "Ana's pack"; a null firstname is
        // formatted as the text "null".
        val packName = packNameFormat.format(creator.firstname)
        val data = quanomexRepository.createQuanoMex(
            creatorId,
            packName,
            null,
            isPrivate,
            riserLocation.toPackLocation(),
            radius
        )
        // Each emission of the create request is reposted unchanged.
        quanomexLiveData.addSource(data) { result -> postResult(quanomexLiveData, result) }
    }

    private fun postResult(
        quanomexLiveData: MediatorLiveData<Resource<Quanomex>>,
        result: Resource<Quanomex>
    ) {
        quanomexLiveData.postValue(result)
    }

    private fun postError(quanomexLiveData: MediatorLiveData<Resource<Quanomex>>, error: Error) {
        // fillInStackTrace records the current stack in the error and returns it, so it can be
        // wrapped directly.
        quanomexLiveData.postValue(Resource.ErrorResource<Quanomex>(error.fillInStackTrace(), null))
    }


    private val application: Application = app

    /**
     * Both are fetched on first use rather than at construction.
     */
    private val repository: Lazy<QuanoMexManager> = lazy { RiserClient.instance.quanoMexManager }
    private val alertRepository: Lazy<QuanomexEventDispatcher> = lazy { RiserKitEnvironment.current.widgetStore }

    private val _quanoMexIdFlow = MutableStateFlow<String?>(null)
    private val _quanoMexResult = MediatorLiveData<Resource<Quanomex>>()

    private val listener = QuanoMexListener()

    private val _alertFlow = MutableStateFlow<AlertInfo?>(null)
    val alertFlow: Flow<AlertInfo?>
        get() = _alertFlow.asStateFlow()

    private val _packRides = MediatorLiveData<List<Quanomex>>()
    val packRides: MediatorLiveData<List<Quanomex>>
        get() = _packRides
    val quanoMexResult: MediatorLiveData<Resource<Quanomex>>
        get() = _quanoMexResult

    val quanoMexIdFlow: StateFlow<String?>
        get() = _quanoMexIdFlow.asStateFlow()

    /**
     * asLiveData collects the id flow only while the LiveData has active observers.
     */
    val packIdLiveData: LiveData<String?> = _quanoMexIdFlow.asLiveData()

    private fun getRepository(): QuanoMexManager {
        return repository.value
    }

    private fun getAlertRepository(): QuanomexEventDispatcher {
        return alertRepository.value
    }

    /**
     * StateFlow drops a value equal to its current one, so alertShown resets to null and the same
     * alert can show again.
     */
    private fun onNewAlert(alert: AlertInfo?) {
        viewModelScope.launch {
            _alertFlow.emit(alert)
        }
    }

    fun alertShown() {
        viewModelScope.launch { _alertFlow.emit(null) }
    }

    /**
     * Results are posted from this main-thread executor, so _quanoMexResult.value read inside it
     * reflects the latest completed post.
     */
    private val executor: Executor = AppExecutors.instance.mainThread

    /**
     * Only an error is replaced by loading; success and loading values are left as they are.
     */
    fun resetLoadingStateAsync() {
        executor.execute {
            val current = _quanoMexResult.value
            if (current is Resource.ErrorResource) {
                _quanoMexResult.postValue(Resource.LoadingResource(null))
            }
        }

    }

    private val quanoMexDataSource = QuanoMexDatasource(null)
    private var currentSource: LiveData<Resource<List<Quanomex>>>? = null

    /**
     * Each call detaches the previous query and returns the same _packRides. Success with a null
     * list and any error both post an empty list, while loading leaves the last list visible.
     */
    fun loadPackRidesNear(location: Location): MediatorLiveData<List<Quanomex>> {
        currentSource?.let {
            _packRides.removeSource(it)
        }

        currentSource = quanoMexDataSource.nearbyPackRides(packLocation(location)).also {
            _packRides.addSource(it) { res ->
                when (res) {
                    is Resource.SuccessResource -> _packRides.postValue(res.value ?: emptyList())
                    is Resource.ErrorResource -> _packRides.postValue(emptyList())
                    is Resource.LoadingResource -> Unit
                }
                Unit
            }
        }
        return _packRides
    }

    /**
     * Same -1 convention for unknown values; argument order is latitude, longitude, altitude,
     * accuracy, speed, bearing.
     */
    private fun packLocation(location: Location) = PackLocation(
        location.latitude.toFloat(),
        location.longitude.toFloat(),
        if (location.hasAltitude()) location.altitude.toFloat() else -1.0f,
        if (location.hasAccuracy()) location.accuracy else -1.0f,
        if (location.hasSpeed()) location.speed else -1.0f,
        if (location.hasBearing()) location.bearing else -1.0f,
    )

    /**
     * Joins the pack ride as the logged-in user; without one the result is an error.
     */
    fun joinQuanoMex(packId: String, location: Location, battery: Int): LiveData<Resource<Void>> {
        val userId = RiserKitEnvironment.current.cachedUserId
            ?: return MutableLiveData(Resource.ErrorResource(IllegalStateException("No user to join pack ride $packId")))
        // battery is passed in the last argument position.
        return quanoMexDataSource.joinQuanoMex(userId, null, packId, packLocation(location), battery)
    }

    fun leaveQuanoMex(packId: String, userId: Long): LiveData<Resource<Void>> {
        return quanoMexDataSource.removeMemberFromQuanoMex(userId, packId)
    }

    /**
     * A null throwable is replaced with a plain Throwable, so every posted error carries one.
     */
    private fun postError(e: Throwable?) {
        executor.execute {
            _quanoMexResult.postValue(Resource.ErrorResource(e ?: Throwable(), null))
        }
    }

    /**
     * Updates are dropped while the mirrored id is null or blank.
     */
    private fun postQuanoMex(quanomex: Quanomex) {
        val quanoMexId = quanoMexIdFlow.value
        if (!quanoMexId.isNullOrBlank()) {
            executor.execute {
                _quanoMexResult.postValue(Resource.SuccessResource(quanomex))
            }
        }
    }

    /**
     * Calls setQuanoMexId only when the reported id differs from the flow's current value.
     */
    private val quanoMexIdListener = object : QuanoMexManager.PackListener {

        override fun onPackChanged(packId: String?) {
            if (packId != quanoMexIdFlow.value) {
                setQuanoMexId(packId)
            }
        }
    }

    init {
        // Seeds the flow with the manager's current id before listening, so a pack already set at
        // construction still attaches the event listener.
        setQuanoMexId(getRepository().getPackId())

        getRepository().addListener(quanoMexIdListener)
    }

    private fun setQuanoMexId(quanoMexId: String?) {
        // Both the emission and the listener change run in a coroutine, so they happen after
        // setQuanoMexId returns.
        viewModelScope.launch {
            Timber.d("setQuanoMexId $quanoMexId")
            _quanoMexIdFlow.emit(quanoMexId)
            // Any non-null id attaches the listener and null detaches it; a blank id still
            // attaches it, while postQuanoMex drops its updates.
            if (quanoMexId != null) {
                getAlertRepository().addListener(listener)
            } else {
                getAlertRepository().removeListener(listener)
            }
        }
    }

    /**
     * Inner class so its callbacks can reach this ViewModel's flows and LiveData.
     */
    private inner class QuanoMexListener : QuanomexEventDispatcher.QuanomexListener {

        override fun onStateChanged(alert: AlertInfo?) {
            onNewAlert(alert)
        }

        override fun onQuanomexUpdated(pack: Quanomex) {
            postQuanoMex(pack)
        }

        override fun onError(throwable: Throwable?) {
            postError(throwable)
        }
    }

    /**
     * The local id flow changes only if the manager then reports the change through onPackChanged.
     */
    fun resetRepository() {
        getRepository().clearPackId()
    }

    /**
     * Reads the manager directly, so it can differ from quanoMexIdFlow until the coroutine
     * launched by setQuanoMexId has run.
     */
    fun getQuanoMexId(): String? {
        return getRepository().getPackId()
    }

    /**
     * The shutdown order is network client, usage store, then the Realm that those stores may use.
     * Removes the listeners so the long-lived managers stop holding this ViewModel after it is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        quanomexRepository.shutdown()
        localStore.destroy()
        realm.close()
        Timber.d("onCleared")
        // The second data source, used for nearby pack rides and joining, is shut down separately
        // from quanomexRepository.
        quanoMexDataSource.shutdown()
        getAlertRepository().removeListener(listener)
        getRepository().removeListener(quanoMexIdListener)
    }
}
