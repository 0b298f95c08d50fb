package tracking

import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex
import quanomex.alerts.PackAlertListener
import quanomex.alerts.PackAlertState

/**
 * Receives the pack ride updates of QuanoMexUpdateService and passes them on to the screens that
 * listen while they show a pack ride.
 */
class QuanomexEventDispatcher : PackAlertListener {

    interface QuanomexListener {
        fun onStateChanged(alert: PackAlertState.AlertInfo?)
        fun onQuanomexUpdated(pack: Quanomex)
        fun onError(throwable: Throwable?)
    }

    private val listeners = mutableSetOf<QuanomexListener>()

    @Synchronized
    fun addListener(listener: QuanomexListener) {
        listeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: QuanomexListener) {
        listeners.remove(listener)
    }

    @Synchronized
    override fun onPackLoaded(pack: Quanomex) {
        listeners.toList().forEach { it.onQuanomexUpdated(pack) }
    }

    @Synchronized
    override fun onAlert(alert: PackAlertState.AlertInfo?) {
        listeners.toList().forEach { it.onStateChanged(alert) }
    }

    @Synchronized
    override fun onError(error: Throwable?) {
        listeners.toList().forEach { it.onError(error) }
    }

    override fun stop() {
        // The dispatcher lives as long as the environment; its screens remove themselves.
    }
}
