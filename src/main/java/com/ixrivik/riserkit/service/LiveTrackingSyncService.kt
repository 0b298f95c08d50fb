/*
 * Runs a background loop that syncs stored tracking locations until none remain, then closes the
 * tracking session and stops itself. The companion's stop and poll requests travel as local
 * broadcasts to ActionReceiver, which turns them into messages for TaskHandler on its own
 * HandlerThread. Each poll syncs once and, on success or failure, schedules the next poll 10 s
 * later. A stop request clears pollPaused, so the loop ends once storage reports no unsynced
 * locations.
 */
package com.ixrivik.riserkit.service

import android.app.ActivityManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Process
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixrivik.riserkit.tracking.liveTracking.LiveTrackingManager
import app.environment.RiserKitEnvironment
import logging.Logger2

class LiveTrackingSyncService : Service() {

  companion object {

    private const val pollAction = "POLL_ACTION_TRACKING_SYNC"

    /**
     * Matches this class's fully qualified name against the services ActivityManager reports;
     * start and sendPoll use it as a guard.
     */
    fun isRunning(context: Context) : Boolean {
      val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
      val runningServices = manager.getRunningServices(Integer.MAX_VALUE)
      for (service in runningServices) {
        if (LiveTrackingSyncService::class.java.name == service.service.className) {
          return true
        }
      }
      return false
    }

    fun start(context: Context) {
      if (isRunning(context)) return

      Intent(context, LiveTrackingSyncService::class.java).also {
        context.startService(it)
      }
    }

    private const val stopAction = "STOP_LIVE_TRACKING_SYNC"

    /**
     * This is a graceful stop: the service keeps running until the remaining locations are synced
     * and the session is closed, while forceStop ends it at once.
     */
    fun stop(context: Context) {
      Logger2.instance.log("LiveTrackingSyncService stop")
      LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(Intent(stopAction))
    }

    fun forceStop(context: Context) {
      Logger2.instance.log("LiveTrackingSyncService force stop")
      context.stopService(Intent(context, LiveTrackingSyncService::class.java))
    }

    /**
     * A poll request never creates the service; it is dropped when the service is not running.
     */
    fun sendPoll(context: Context) {
      if (!isRunning(context)) return

      LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(Intent(pollAction))
    }
  }

  private lateinit var taskHandler: TaskHandler

  private val actionReceiver = ActionReceiver()

  /**
   * Runs on the main thread and only queues work for taskHandler, which onCreate sets before
   * registering this receiver.
   */
  private inner class ActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      val stop = intent.action == stopAction
      if (stop) taskHandler.sendDestroy()
      val poll = intent.action == pollAction
      if (poll) {
        // Dropping queued messages and the delayed poll runnable first keeps a single poll chain
        // instead of starting a second one beside it.
        taskHandler.removeCallbacksAndMessages(null)
        taskHandler.sendPollMessage()
      }
    }
  }

  fun registerStopReceiver() {
    val localFilter = IntentFilter()
    localFilter.addAction(stopAction)
    localFilter.addAction(pollAction)

    LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, localFilter)
  }

  override fun onBind(intent: Intent): IBinder? {
    return null
  }

  override fun onCreate() {
    super.onCreate()
    Logger2.instance.log("LiveTrackingSyncService onCreate")
    val handlerThread = HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND)
    handlerThread.start()
    taskHandler = TaskHandler(handlerThread.looper, applicationContext)
    // INIT sets pollPaused, so polling repeats every 10 s even with nothing to sync, until a stop
    // request arrives.
    taskHandler.sendInit()

    registerStopReceiver()
  }

  override fun onDestroy() {
    super.onDestroy()
    Logger2.instance.log("LiveTrackingSyncService onDestroy")
    val tracker = taskHandler.tracker

    // The storage is released before queued messages are dropped. SqliteLocationStorage holds
    // nothing to release, so a sync still running on the background thread can go on using it.
    tracker.locationStorage.destroy()

    taskHandler.removeCallbacksAndMessages(null)
    // The background thread started in onCreate ends with the service.
    taskHandler.looper.quitSafely()

    LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver)
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    Logger2.instance.log("LiveTrackingSyncService starting")
    // Asks the system to recreate the service and redeliver the last start intent if its process
    // is killed.
    return START_REDELIVER_INTENT
  }

  private class TaskHandler(looper: Looper, private val context: Context) : Handler(looper) {

    companion object {

      private const val pollDelayMs = 10000L

      enum class TaskType(val taskID: Int) {
        INIT(1),
        POLL(2),
        DESTROY(3);

        companion object {
          /**
           * An id not listed here, including the default arg1 of 0, maps to null, and
           * handleMessage ignores that message.
           */
          fun fromTaskId(taskId: Int) : TaskType? {
            return values().firstOrNull { it.taskID == taskId }
          }
        }
      }
    }

    val tracker: LiveTrackingManager = RiserKitEnvironment.current.createLiveTrackingService()
    private var lastSyncTime: Long? = null
    /**
     * While true, scheduleNextPoll always reschedules; only onDestroyTask sets it back to false.
     */
    private var pollPaused = false

    // Polls again later unless a stop was requested and no locations are left to sync.
    private fun scheduleNextPoll() {
      if (pollPaused || tracker.locationStorage.hasUnsyncedLocations()) {
        postDelayed({
          Logger2.instance.log("poll started")
          sendPollMessage()
        }, pollDelayMs)
      } else {
        Logger2.instance.log("No more locations to sync")
        // Success and failure both clear the session and stop the service, so a failed close does
        // not keep it alive.
        tracker.closeSession({
          tracker.statusStorage.clearSession()
          forceStop(context)
        }, {
          tracker.statusStorage.clearSession()
          forceStop(context)
        })
      }
    }

    private fun onInitTask() {
      pollPaused = true
      sendPollMessage()
    }

    private fun onDestroyTask() {
      lastSyncTime = System.currentTimeMillis()
      pollPaused = false

      // Drops any pending delayed poll, so the immediate sync below starts the only remaining
      // chain.
      this.removeCallbacksAndMessages(null)

      pollLocations()
    }

    private fun pollLocations() {
      // Without a session there is nothing to sync, so the service stops without scheduling
      // another poll.
      if (!tracker.statusStorage.hasSession()) {
        forceStop(context)
        return
      }
      // A failed sync is retried 10 s later rather than ending the loop; for example, after a stop
      // with 3 unsynced locations, polls repeat until hasUnsyncedLocations returns false.
      tracker.syncLocations({
        scheduleNextPoll()
      }, { error ->
        Logger2.instance.log("Failed to sync locations -> ${error.localizedMessage}")
        scheduleNextPoll()
      })
    }

    override fun handleMessage(msg: Message) {
      val taskType = TaskType.fromTaskId(msg.arg1)
      taskType ?: return

      when (taskType) {
        TaskType.POLL -> pollLocations()
        TaskType.INIT -> onInitTask()
        TaskType.DESTROY -> onDestroyTask()
      }
    }

    fun sendDestroy() {
      val m = obtainMessage()
      m.arg1 = TaskType.DESTROY.taskID
      sendMessage(m)
    }

    fun sendInit() {
      val m = obtainMessage()
      m.arg1 = TaskType.INIT.taskID
      sendMessage(m)
    }

    fun sendPollMessage() {
      val m = obtainMessage()
      m.arg1 = TaskType.POLL.taskID
      sendMessage(m)
    }
  }
}
