/*
 * Wraps one flag that Gson reads and writes under the key auto_accept_follow_requests.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserUpdateAutoFollow(
	@SerializedName("auto_accept_follow_requests")
	@Expose
	var autoAcceptFollowRequests: Boolean
)
