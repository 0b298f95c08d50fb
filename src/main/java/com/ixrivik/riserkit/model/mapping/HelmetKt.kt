/*
 * Helpers on Helmet that turn its type string into the enum and choose a local cover image over
 * the remote large photo.
 */
@file:JvmName("HelmetKt")

package com.ixrivik.riserkit.model.mapping

import app.datasource.LocalImageRepository

/**
 * A string matching no identifier, such as "foo", falls back to FULL_FACE.
 */
fun Helmet.getType() = Helmet.Companion.HelmetType.entries.find { it.identifier == helmetType }
    ?: Helmet.Companion.HelmetType.FULL_FACE

/**
 * Returns "file:" plus the local path when one exists, otherwise photoLargeUrl, which may be null.
 */
suspend fun Helmet.largeImageWithLocalStorage(localImageRepository: LocalImageRepository): String? {
    localImageRepository.getLocalPath(
        id = id,
        objectType = LocalImage.Companion.TYPE.HELMET,
        photoType = LocalImage.Companion.PhotoType.COVER
    ) ?.let { return "file:$it" }

    return photoLargeUrl
}
