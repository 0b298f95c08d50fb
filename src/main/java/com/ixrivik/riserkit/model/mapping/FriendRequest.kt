package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

/**
 * The friend_id name is kept as the serialized field name.
 */
data class FriendRequest(@Expose val friend_id: Long)
