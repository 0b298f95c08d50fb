package com.ixrivik.util

/**
 * Used for setting details of the deep link object
 */
data class DeepLinkDescription(
    val token: String,
    val objectId: Long,
    val user_id: String?,
    val title: String?, // Title of the object
    val description: String?, // Description of the object
    val imageUrl: String?, // Image URL of the object
)
