package app.format

import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.Section

/**
 * The section's photos together with the photos kept for it on the device that are not uploaded
 * yet; a photo in both counts once.
 */
fun Section.mergePhotos(localPhotos: (Long) -> List<Photo>?): List<Photo> =
    (photos.toList() + localPhotos(id).orEmpty()).distinctBy { it.id }
