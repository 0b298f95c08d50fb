/*
 * Derives display statuses from a PackMember's boolean flags.
 */
package quanomex

import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMember
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMemberStatus

fun PackMember.isOffline() = offline

/**
 * Adds one status for each flag that is set, then sorts them by order. An empty list results when
 * no flag is set. Because sortedWith is stable, statuses with equal order keep the sequence in
 * which they were added.
 */
fun PackMember.getStatuses(): List<PackMemberStatus> {
    return buildList {
        if (needsFuel) add(PackMemberStatus.NEEDS_FUEL)
        if (needsStop) add(PackMemberStatus.NEEDS_STOP)
        if (tooFarAway) add(PackMemberStatus.TOO_FAR_AWAY)
        if (offline) add(PackMemberStatus.OFFLINE)
        if (hazardlight) add(PackMemberStatus.HAZARD_LIGHT)
        if (follow) add(PackMemberStatus.FOLLOW)
        if (readyToRace) add(PackMemberStatus.READY_TO_RACE)
        if (slowDown) add(PackMemberStatus.SLOW_DOWN)
    }
        // Sorted by each status's own order
        .sortedWith { first, second ->
            compareValues(first.order, second.order)
        }
}
