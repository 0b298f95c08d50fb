/*
 * Tracking event naming the option a user selected in the customer center.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class CustomerCenterOptionSelected(
    @Expose val option: String
) : UserEvent {
    @Expose
    override val identifier = "customer_center_option_selected"
}
