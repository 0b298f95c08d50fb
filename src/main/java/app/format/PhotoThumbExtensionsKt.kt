@file:JvmName("PhotoKt")

package app.format

import com.ixrivik.riserkit.model.mapping.Photo

/**
 * The photo's picture for small icons: the file on this device while it is not uploaded yet,
 * else its thumbnail on the server.
 */
val Photo.localOrThumbUrl: String
    get() = localStorage?.let { "file:$it" } ?: thumb
