package quanomex.alerts

import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex

/**
 * Told by QuanoMexUpdateService of each loaded pack ride, each alert and each error, and stopped
 * with the service.
 */
interface PackAlertListener {
    fun onPackLoaded(pack: Quanomex)

    fun onAlert(alert: PackAlertState.AlertInfo?)

    fun onError(error: Throwable?)

    fun stop()
}
