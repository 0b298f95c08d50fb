package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

/**
 * The status field is the only serialized field and defaults to "accepted".
 */
data class FriendAccept(@Expose val status: String = "accepted") {

    companion object {
        val INSTANCE = FriendAccept()
    }

}
