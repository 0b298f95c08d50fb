/*
 * Answers pack questions about capacity and about one user's role in the pack.
 */
package quanomex

import com.ixrivik.riserkit.datasource.model.definition.quanomex.PACKSTATUS
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex

/**
 * A null maxMembers means there is no limit, so the pack is never full. For example, a max of 5
 * with 5 members returns true.
 */
fun Quanomex.isFull(): Boolean {
    maxMembers?.let { max ->
        return packMembers.size >= max
    }
    return false
}

/**
 * An empty pack returns UNKNOWN, while an id that is not found returns NONE. The ADMIN result
 * depends on the order of the list.
 */
fun Quanomex.getMemberStatus(id: Long): PACKSTATUS {
    if (packMembers.isEmpty()) {
        return PACKSTATUS.UNKNOWN
    }

    // The first member of the pack is its admin
    if (packMembers.firstOrNull()?.id == id) {
        return PACKSTATUS.ADMIN
    }

    if (packMembers.any { member -> member.id == id }) {
        return PACKSTATUS.MEMBER
    }

    return PACKSTATUS.NONE
}
