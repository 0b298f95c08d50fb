/*
 * Fans each PackMemberStatus out to registered MemberStatusListener objects: notifyStatus logs the
 * status key, then calls every listener in turn.
 */
package app.repository

import logging.Logger2
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMemberStatus

class PackMessageDispatcher {
    interface MemberStatusListener {
        fun onStatusChanged(status: PackMemberStatus)
    }

    /**
     * A set, so a listener added twice is still called only once per status.
     */
    private val listeners: MutableSet<MemberStatusListener> = mutableSetOf()
    fun addListener(listener: MemberStatusListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: MemberStatusListener) {
        listeners.remove(listener)
    }


    fun notifyStatus(status: PackMemberStatus) {
        Logger2.put("sendQuanoMexMessag " + status.key)
        listeners.forEach {
            it.onStatusChanged(status)
        }
    }
}
