/*
 * Forwards three specific user event types to the Adjust SDK, each as an AdjustEvent built from
 * its own fixed event token, and ignores every other event.
 */
package app.tracking2

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ixrivik.riserkit.usertracking.EventRecorder
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterSuccess
import com.ixrivik.riserkit.usertracking.userevents.IapTrialQualified
import com.ixrivik.riserkit.usertracking.userevents.TrackingFinish
import com.ixrivik.riserkit.usertracking.userevents.UserEvent

class AdjustEventRecorder : EventRecorder {

    override fun recordEvent(event: UserEvent): Boolean {
        // An event that matches none of the three checks yields null, so nothing is tracked and
        // recordEvent returns false.
        val adjustEvent: AdjustEvent? =
            if (event is AccountRegisterSuccess)
                AdjustEvent("c4ns2w")
            else if (event is TrackingFinish)
                AdjustEvent("628yvu")
            else if (event is IapTrialQualified)
                AdjustEvent("auwdhx")
            else null

        adjustEvent?.let { Adjust.trackEvent(it) }
        return adjustEvent != null
    }

    companion object
}
