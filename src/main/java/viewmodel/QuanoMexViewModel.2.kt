package viewmodel

import quanomex.alerts.PackAlertState.AlertInfo
import android.app.Application
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api3.QuanoMexDatasource
import app.datasource.RiserClient
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackLocation
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex
import app.environment.RiserKitEnvironment
import app.core.AppExecutors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import app.repository.QuanoMexManager
import app.repository.Resource
import tracking.QuanomexEventDispatcher
import java.util.concurrent.Executor

/**
 * Holds the current pack ride id, the latest pack ride or error, the alert to show and the nearby
 * pack rides list, and keeps the event listener attached only while a pack ride id is set.
 */
internal class QuanoMexViewModel(app: Application) : AndroidViewModel(app) {

    private val application: Application = app

    /**
     * Both managers are fetched lazily, on first use rather than at construction.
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

    val packIdLiveData: LiveData<String?> = _quanoMexIdFlow.asLiveData()

    private fun getRepository(): QuanoMexManager {
        return repository.value
    }

    private fun getAlertRepository(): QuanomexEventDispatcher {
        return alertRepository.value
    }

    /**
     * Emission goes through viewModelScope, so an alert reported after onCleared is dropped.
     */
    private fun onNewAlert(alert: AlertInfo?) {
        viewModelScope.launch {
            _alertFlow.emit(alert)
        }
    }

    /**
     * Emitting null clears the alert so the same one is not shown again when collection restarts.
     */
    fun alertShown() {
        viewModelScope.launch { _alertFlow.emit(null) }
    }

    private val executor: Executor = AppExecutors.instance.mainThread

    /**
     * Only an error is turned back into loading; a success or an ongoing load is left as it is.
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
     * Only one nearby source feeds packRides at a time; the previous one is detached first so
     * results from an older location cannot overwrite newer ones.
     */
    fun loadPackRidesNear(location: Location): MediatorLiveData<List<Quanomex>> {
        currentSource?.let {
            _packRides.removeSource(it)
        }

        currentSource = quanoMexDataSource.nearbyPackRides(packLocation(location)).also {
            // Loading keeps the last list on screen; an error or a null success clears it to an
            // empty list.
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

    // Missing altitude, accuracy, speed or bearing is sent as -1.0f.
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
        return quanoMexDataSource.joinQuanoMex(userId, null, packId, packLocation(location), battery)
    }

    fun leaveQuanoMex(packId: String, userId: Long): LiveData<Resource<Void>> {
        return quanoMexDataSource.removeMemberFromQuanoMex(userId, packId)
    }

    private fun postError(e: Throwable?) {
        executor.execute {
            // A null throwable is replaced with a plain Throwable, because the error resource
            // always carries one.
            _quanoMexResult.postValue(Resource.ErrorResource(e ?: Throwable(), null))
        }
    }

    /**
     * Updates arriving while no pack ride id is set, or while it is blank, are dropped.
     */
    private fun postQuanoMex(quanomex: Quanomex) {
        val quanoMexId = quanoMexIdFlow.value
        if (!quanoMexId.isNullOrBlank()) {
            executor.execute {
                _quanoMexResult.postValue(Resource.SuccessResource(quanomex))
            }
        }
    }

    private val quanoMexIdListener = object : QuanoMexManager.PackListener {

        // Skips re-emitting when the manager reports the id already held, so the listener is not
        // re-registered for nothing.
        override fun onPackChanged(packId: String?) {
            if (packId != quanoMexIdFlow.value) {
                setQuanoMexId(packId)
            }
        }
    }

    /**
     * The current id is read before the listener is added, so the first value does not wait for a
     * change event.
     */
    init {
        setQuanoMexId(getRepository().getPackId())

        getRepository().addListener(quanoMexIdListener)
    }

    private fun setQuanoMexId(quanoMexId: String?) {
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

    fun resetRepository() {
        getRepository().clearPackId()
    }

    fun getQuanoMexId(): String? {
        return getRepository().getPackId()
    }

    /**
     * Removes the listeners so the long-lived managers stop holding this ViewModel after it is
     * cleared.
     */
    override fun onCleared() {
        Timber.d("onCleared")
        quanoMexDataSource.shutdown()
        getAlertRepository().removeListener(listener)
        getRepository().removeListener(quanoMexIdListener)
    }
}
