package app.quanomex

import androidx.fragment.app.FragmentActivity

/**
 * Runs pack-ride UI work for an activity only while that activity can still show it.
 */
object QuanoMexHelper {

    fun runForActivity(activity: FragmentActivity, block: () -> Unit) {
        if (activity.isFinishing || activity.isDestroyed || activity.supportFragmentManager.isStateSaved) {
            return
        }
        block()
    }
}
