/*
 * Runs as a sticky background service that watches the current pack and fans out updates to alert
 * listeners. On creation it opens a realm and builds the data sources. It registers the widget
 * store, a member tracker and a speech notifier as listeners, subscribes to pack changes and loads
 * the current pack. Pack data flows from the datasource's LiveData through a mediator into
 * onChanged, which notifies every listener and passes the other members to PackAlertState. Alerts
 * emitted by that state come back through AlertObserver to the same listeners. Without a pack id
 * the service stops itself, and onDestroy unregisters and stops everything.
 */
package com.ixrivik.service

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.api3.QuanoMexDatasource
import app.core.AppExecutors
import app.datasource.GetawayApi
import app.datasource.RealmDatasource
import app.datasource.RiserClient
import app.datasource.UserRepository2
import app.environment.RiserKitEnvironment
import app.repository.QuanoMexManager
import app.repository.Resource
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMember
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMemberStatus
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex
import com.ixrivik.util.formatPackMemberStatus
import io.realm.Realm
import logging.Logger2
import quanomex.alerts.PackAlertListener
import quanomex.alerts.PackMemberTracker
import quanomex.alerts.PackAlertState
import quanomex.alerts.TtsAlertNotifier
import java.util.concurrent.Executor
import kotlin.properties.Delegates

/**
 * Background service to monitor pack ride progress.
 */
class QuanoMexUpdateService() : Service(), Observer<Resource<Quanomex>>
{
    /**
     * Resolved lazily, on first use in onCreate.
     */
    private val quanoMexRepository: QuanoMexManager by lazy { RiserClient.instance.quanoMexManager }
    /**
     * Read once at construction; -1 when no user is cached, in which case no member is skipped
     * unless its id is -1.
     */
    private val userId = RiserKitEnvironment.current.cachedUserId ?: -1L
    /**
     * Passes refresh as a callback so the datasource can call back into it to reload the current
     * pack.
     */
    private val quanoMexLoader = QuanoMexDatasource(::refresh)
    /**
     * The single LiveData the service observes; its source is swapped on each refreshQuanoMex, so
     * the observer stays attached across pack changes.
     */
    private val quanoMexLiveData = MediatorLiveData<Resource<Quanomex>>()
    private val executor: Executor = AppExecutors.instance.mainThread
    private val listeners = mutableListOf<PackAlertListener>()
    private val statusChecker = PackAlertState()
    private val alertObserver = AlertObserver()
    /**
     * Reading realm before initDataSources assigns it throws IllegalStateException.
     */
    private var realm: Realm by Delegates.notNull()
    private val quanoMexSync: GetawayApi = RiserKitEnvironment.current.usageRepository
    /**
     * Remembers the attached source so the next refresh can detach it.
     */
    private var quanoMexSource: LiveData<Resource<Quanomex>>? = null
    lateinit var realmDataSource: RealmDatasource
    lateinit var userDataSource: UserRepository2

    private val rideListener = object : QuanoMexManager.PackListener {
        override fun onPackChanged(pack: String?) {
            handlePackChanged(pack)
        }
    }

    /**
     * Looks up the current pack id; with none the service stops, otherwise the pack is observed
     * anew.
     */
    private fun refresh() {
        Logger2.debug("refresh")
        val packId = quanoMexRepository.getPackId()
        if (packId == null) {
            //stop ourselves
            stop(applicationContext)
            return
        } else {
            refreshQuanoMex(packId)
        }
    }

    private fun refreshQuanoMex(packId: String) {
        Logger2.debug("refreshQuanoMex $packId")
        // Posted to the main-thread executor because MediatorLiveData addSource and removeSource
        // must run on the main thread.
        executor.execute(Runnable {
            // first remove any existing liveData source
            val rideData = quanoMexSource
            if (rideData != null) {
                quanoMexLiveData.removeSource(rideData)
            }
            quanoMexSource = quanoMexLoader.observeQuanoMex(packId)
            // postValue defers delivery, so onChanged receives the resource on a later main-thread
            // pass.
            quanoMexSource?.let { source ->
                quanoMexLiveData.addSource(source) { resource ->
                    quanoMexLiveData.postValue(resource)
                }
            }
        })
    }

    private fun initDataSources() {
        realm = RiserKitEnvironment.current.openRealmWithTag("Tracking Fragment")
        realmDataSource = RealmDatasource(realm)
        userDataSource = UserRepository2(quanoMexSync, realmDataSource)
    }

    /**
     * Forwards an alert, or null, to each listener in registration order.
     */
    private fun newAlert(alert: PackAlertState.AlertInfo?) {
        for (listener in listeners) {
            listener.onAlert(alert)
        }
    }

    private fun handlePackChanged(packId: String?) {
        Logger2.debug("onPackChanged $packId")
        // Only a null pack stops the service; a non-null id does not trigger a refresh here.
        if (packId == null) {
            // stop ourselves
            stop(applicationContext)
        }
    }

    inner class AlertObserver : Observer<PackAlertState.AlertInfo?>{
        override fun onChanged(alertInfo: PackAlertState.AlertInfo?) {
            newAlert(alertInfo)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Only a success carrying a non-null pack and an error resource are acted on; any other
     * Resource subtype has no effect.
     */
    override fun onChanged(value: Resource<Quanomex>) {
        if (value is Resource.SuccessResource<Quanomex>) {
            val quanomex = value.value
            if (quanomex == null) {
                return
            }
            for (listener in listeners) {
                listener.onPackLoaded(quanomex)
            }
            // Example: members with ids 5, 7 and 9 and userId 7 give candidates 5 and 9.
            val alertCandidates: MutableList<PackMember> = ArrayList()
            for (member in quanomex.packMembers) {
                // don't set an alert for the current user
                if (member.id == userId) {
                    continue
                }
                alertCandidates.add(member)
            }
            statusChecker.updateAlerts(alertCandidates)
        } else if (value is Resource.ErrorResource<*>) {
            for (listener in listeners) {
                listener.onError((value as Resource.ErrorResource<*>).throwable)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        initDataSources()
        // Registration order here is the order in which every listener receives onPackLoaded,
        // onError, onAlert and stop.
        this.listeners.add(RiserKitEnvironment.current.widgetStore)
        // The tracker reports through newAlert, which sends its alerts back to all listeners,
        // including itself.
        this.listeners.add(PackMemberTracker(userId.toLong(), ::newAlert))

        // The speech notifier gets a formatter that turns status, username and distance into text.
        this.listeners.add(TtsAlertNotifier(applicationContext, userDataSource, { status: PackMemberStatus, username: String, distance: String ->
            status.formatPackMemberStatus(username, distance)
        }))

        // Subscribes before the first refresh, which either loads the current pack or stops the
        // service.
        quanoMexRepository.addListener(rideListener)
        refresh()

        // observeForever has no lifecycle owner, so both observers stay attached until onDestroy
        // removes them.
        quanoMexLiveData.observeForever(this)
        statusChecker.alertLiveData.observeForever(alertObserver)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger2.debug("QuanoMexUpdateService starting")
        // START_STICKY lets the system recreate the service after it is killed; onCreate then
        // reloads the pack.
        return START_STICKY
    }

    override fun onDestroy() {
        Logger2.debug("QuanoMexUpdateService destroy")
        super.onDestroy()
        // Releases the sync API and realm, clears alerts, detaches observers and the pack
        // listener, then stops each listener.
        quanoMexSync.destroy()
        realm.close()
        statusChecker.clearAlert()
        quanoMexLiveData.removeObserver(this)
        statusChecker.alertLiveData.removeObserver(alertObserver)
        quanoMexRepository.removeListener(rideListener)
        for (listener in listeners) {
            listener.stop()
        }
    }

    companion object {
        /**
         * Returns true if the QuanoMexUpdateService is running.
         */
        private fun isServiceRunning(context: Context): Boolean {
            val manager: ActivityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Scans all running services and matches this class by name.
            for (service: ActivityManager.RunningServiceInfo in manager.getRunningServices(Int.MAX_VALUE)) {
                if (QuanoMexUpdateService::class.java.getName() == service.service.className) {
                    Logger2.debug("QuanoMexUpdateService is running")
                    return true
                }
            }
            Logger2.debug("QuanoMexUpdateService is NOT running")
            return false
        }

        /**
         * Starts the QuanoMexUpdateService if it is not already running.
         */
        fun start(context: Context) {
            Logger2.debug("QuanoMexUpdateService start")
            // Skips startService when already running, so repeated calls do not redeliver
            // onStartCommand.
            if (isServiceRunning(context)) return
            val intent = Intent(context, QuanoMexUpdateService::class.java)
            context.startService(intent)
        }

        /**
         * Stops the QuanoMexUpdateService.
         */
        fun stop(context: Context) {
            Logger2.debug("QuanoMexUpdateService stop")
            // onDestroy follows only if the service was running.
            context.stopService(Intent(context, QuanoMexUpdateService::class.java))
        }
    }
}
