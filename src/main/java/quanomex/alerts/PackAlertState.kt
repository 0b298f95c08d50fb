/*
 * Turns a pack's member statuses into a single current alert held in alertLiveData. updateAlerts
 * gathers every (member id, status) pair except OFFLINE, orders the pairs with
 * AlertOrderComparator and posts the first one through postAlert. When no pair remains, clearAlert
 * posts null. A new value is posted only when the top user or status changes, so observers are not
 * notified again for the same alert.
 */
package quanomex.alerts

import androidx.lifecycle.MutableLiveData
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMember
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMemberStatus
import java.io.Serializable
import quanomex.getStatuses

class PackAlertState {

    companion object {
        private val excludedStatuses = listOf(PackMemberStatus.OFFLINE)
    }

    data class AlertInfo(
        val userId: Long,
        val status: PackMemberStatus,
        val distance: Int,
        val validUntil: Long,
    ) : Serializable

    /**
     * Null means no alert is active.
     */
    internal val alertLiveData = MutableLiveData<AlertInfo?>()

    private fun postAlert(userId: Long, status: PackMemberStatus, distance: Int) {
        // validUntil is the post time plus the status's defaultStatusTime, so each status sets its
        // own expiry.
        val alert = AlertInfo(
            userId = userId,
            status = status,
            distance = distance,
            validUntil = System.currentTimeMillis() + status.defaultStatusTime
        )
        alertLiveData.postValue(alert)
    }

    fun clearAlert() {
        alertLiveData.postValue(null)
    }

    fun updateAlerts(pack: List<PackMember>) {
        val allStatuses = mutableListOf<Pair<Long, PackMemberStatus>>().apply {
            pack.forEach { member ->
                val memberStatuses = member.getStatuses().filterNot { it in excludedStatuses }
                memberStatuses.forEach { add(member.id to it) }
            }
        }

        if (allStatuses.isEmpty()) {
            if (alertLiveData.value != null) clearAlert()
            return
        }
        if (allStatuses.size > 1) {
            // Lower order wins, so a pair with order 1 sorts ahead of one with order 3. sortWith
            // is stable, so pairs with equal order keep pack order and the earlier member is
            // chosen.
            allStatuses.sortWith(AlertOrderComparator())
        }

        val alert = allStatuses.firstOrNull() ?: return
        val current = alertLiveData.value
        if (current == null || current.userId != alert.first || current.status != alert.second) {
            // Distance falls back to 0 when no member carries the chosen id.
            val distance = pack.firstOrNull {
                it.id == alert.first
            }?.distance ?: 0
            postAlert(alert.first, alert.second, distance)
        }
    }

    internal class AlertOrderComparator : Comparator<Pair<Long, PackMemberStatus>> {
        override fun compare(
            p0: Pair<Long, PackMemberStatus>,
            p1: Pair<Long, PackMemberStatus>,
        ): Int = (p0.second.order).compareTo(p1.second.order)
    }

}
