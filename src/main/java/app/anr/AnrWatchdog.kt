/*
 * Polls every 500 ms on one background thread for ANRs in this app and sends a report for each new
 * one. start schedules checkTask. Each run gets the ActivityManager from the SDK's application
 * context and passes it to reportAnrs. reportAnrs keeps only NOT_RESPONDING entries with this
 * process's uid, then captures the main thread's stack. A report is created and sent only if that
 * thread is blocked and its stack differs from lastReportedState, which carries over between runs.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import app.guard.ExceptionHandler
import app.instrument.AnrReport
import app.instrument.AnrUtils
import com.facebook.FacebookSdk
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object AnrWatchdog {
    private val appUid = Process.myUid()
    private val executor =
        Executors.newSingleThreadScheduledExecutor()
    /**
     * Starts empty, so the first blocked stack that is captured always counts as new.
     */
    private var lastReportedState = ""

    private val checkTask = Runnable { checkAnrs() }

    private fun checkAnrs() {
        if (ExceptionHandler.isDisabled(AnrWatchdog::class.java)) {
            return
        }
        try {
            val am = FacebookSdk.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Exceptions are dropped silently, and only non-Exception throwables reach the
            // handler, because the first matching catch wins.
            reportAnrs(am)
        } catch (ex: Exception) {
            // ignore
        } catch (t: Throwable) {
            ExceptionHandler.handle(t, AnrWatchdog::class.java)
        }
    }

    @JvmStatic
    fun reportAnrs(am: ActivityManager?) {
        if (ExceptionHandler.isDisabled(AnrWatchdog::class.java) || am == null) {
            return
        }
        try {
            val errors = am.processesInErrorState
            if (errors != null) {
                for (error in errors) {
                    // skip if not ANR or not in this process
                    if (error.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING ||
                        error.uid != appUid
                    ) {
                        continue
                    }
                    // send and save stack trace if any
                    val mainThread = Looper.getMainLooper().thread
                    val mainThreadStackTrace =
                        AnrUtils.threadStackTrace(mainThread)
                    // A hang that lasts over many polls keeps the same stack, so it is sent once
                    // and not every 500 ms.
                    if (mainThreadStackTrace != lastReportedState &&
                        AnrUtils.isBlocked(mainThread)
                    ) {
                        lastReportedState = mainThreadStackTrace
                        AnrReport.create(error.shortMsg, mainThreadStackTrace).send()
                    }
                }
            }
        } catch (t: Throwable) {
            ExceptionHandler.handle(t, AnrWatchdog::class.java)
        }
    }

    @JvmStatic
    fun start() {
        if (ExceptionHandler.isDisabled(AnrWatchdog::class.java)) {
            return
        }

        try {
            // A zero initial delay runs the first check at once; fixed delay means each check
            // starts 500 ms after the previous one ends.
            executor.scheduleWithFixedDelay(
                checkTask,
                0,
                500,
                TimeUnit.MILLISECONDS
            )
        } catch (t: Throwable) {
            ExceptionHandler.handle(t, AnrWatchdog::class.java)
        }
    }
}
