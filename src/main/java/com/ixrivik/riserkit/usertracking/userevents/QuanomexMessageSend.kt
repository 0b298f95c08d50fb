/*
 * User event with a single message type field and a fixed identifier.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class QuanomexMessageSend(
    @Expose private val message_type: String
) : UserEvent {
    @Expose
    override val identifier: String = "quanomex_message_send"
}
