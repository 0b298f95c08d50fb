/*
 * Watches pack membership and reports other members joining or leaving as MEMBER_ADDED or
 * MEMBER_REMOVED alerts through onStateChanged. Each onPackLoaded passes the other members' ids to
 * a ListDiffer, which calls memberAdded or memberRemoved. ready turns true only after the first
 * update has run. stop saves the ids recorded so far to preferences and resets both the differ and
 * ready, so the next load again starts without announcing anyone.
 */
package quanomex.alerts

import app.core.ListDiffer
import app.environment.RiserKitEnvironment
import app.repository.QuanoMexPrefs
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMemberStatus
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex

internal class PackMemberTracker(
    private val ownUserId: Long,
    private val onStateChanged: (PackAlertState.AlertInfo) -> Unit
) : PackAlertListener {

    private var ready: Boolean = false
    private val memberEvents = ListDiffer(::memberAdded, ::memberRemoved)
    private val knownMemberIds = mutableSetOf<Long>()

    private fun memberAdded(userId: Long) {
        // Members present at the first pack update are only recorded, not announced
        if (ready) {
            val status = PackMemberStatus.MEMBER_ADDED
            onStateChanged(
                PackAlertState.AlertInfo(
                    userId = userId,
                    status = status,
                    distance = 0,
                    validUntil = System.currentTimeMillis() + status.defaultStatusTime
                )
            )
        }
        // Ids are recorded even before ready is set, so stop can save every member seen.
        knownMemberIds.add(userId)
    }

    private fun memberRemoved(userId: Long) {
        val status = PackMemberStatus.MEMBER_REMOVED
        onStateChanged(
            PackAlertState.AlertInfo(
                userId = userId,
                status = status,
                distance = 0,
                validUntil = System.currentTimeMillis() + status.defaultStatusTime
            )
        )
    }

    override fun onPackLoaded(pack: Quanomex) {
        // The user's own id is filtered out, so the user's own presence never produces an alert.
        val otherMembers = pack.packMembers.map { it.id }.filter { it != ownUserId }
        memberEvents.update(otherMembers)
        ready = true
    }

    override fun stop() {
        QuanoMexPrefs.setMembers(RiserKitEnvironment.current.context, knownMemberIds)
        ready = false
        memberEvents.clear()
    }

    override fun onAlert(alert: PackAlertState.AlertInfo?) = Unit
    override fun onError(error: Throwable?) = Unit
}
