/*
 * Tracking event naming the custom action option chosen in the customer center.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class CustomerCenterCustomAction(
    @Expose val option: String
) : UserEvent {
    @Expose
    override val identifier = "customer_center_custom_action"
}
