/*
 * User event with type and screen strings beside its constant open_deep_link identifier.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class OpenDeepLink(
    @Expose private val type: String,
    @Expose private val screen: String
) : UserEvent {
    @Expose
    override val identifier: String = "open_deep_link"
}
