package app.ui

import android.content.Intent
import app.tracking.TrackingFragment
import com.ixrivik.ui.MainActivity

/**
 * An intent restored from the recent-apps list was handled when it first arrived; its deep link
 * and extras are not handled again.
 */
fun shouldHandleIntent(intent: Intent?): Boolean =
    intent == null || intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == 0

/**
 * A trip still ongoing when the main screen starts (e.g. after the app was killed) brings the GO
 * tab back in follow mode.
 */
fun MainActivity.checkOngoingFollowModeAfterCrash() {
    showGoTab()
    (supportFragmentManager.findFragmentByTag("MainFragment") as? TrackingFragment)?.forceFollowMode()
}
