package app.format

import com.ixrivik.riserkit.model.mapping.Photo

/**
 * A photo still stored on the device (not yet uploaded) is shown from its file, prefixed with
 * "file:" as the profile photos are; otherwise the large url.
 */
fun Photo.getLocalOrLargeUrl(): String =
    localStorage?.takeIf { it.isNotBlank() }?.let { "file:$it" } ?: large
