package com.ixrivik.ui.tripphoto

import com.ixrivik.ui.tripphoto.TripPhotoGalleryViewModel.PhotoFlag
import com.ixrivik.ui.tripphoto.TripPhotoGalleryViewModel.TripPhoto

/**
 * Clears the flag and processing state of the [TripPhoto] whose ID is [id].
 */
fun List<TripPhoto>.resetPhoto(id: Long): List<TripPhoto> {
	return resetPhotoInList(id)
}

/**
 * Inserts [photo] right after the [TripPhoto] whose ID is [id], or appends it when there is none.
 */
fun List<TripPhoto>.replacePhoto(id: Long, photo: TripPhoto): List<TripPhoto> {
	return insertPhotoAfter(id, photo)
}

/**
 * Transforms the [TripPhoto] whose ID is [id] with [transform], leaving the others unchanged.
 */
fun List<TripPhoto>.mapPhoto(id: Long, transform: (TripPhoto) -> TripPhoto): List<TripPhoto> {
	return mapPhotoById(id, transform)
}

/**
 * Resets the flag and processing state of the [TripPhoto] matching [resetId].
 */
private fun List<TripPhoto>.resetPhotoInList(resetId: Long): List<TripPhoto> {
	return mapPhotoById(resetId) { it.resetPhotoFields() }
}

/**
 * Sets a [TripPhoto]'s [flag status][TripPhoto.flag] to [PhotoFlag.NONE] and its
 * [isProcessing][TripPhoto.isProcessing] field to false.
 */
private fun TripPhoto.resetPhotoFields() = copy(
	flag = PhotoFlag.NONE, isProcessing = false,
)

/**
 * Inserts [photo] at the position following the [TripPhoto] whose ID is [id], if present; otherwise appends it.
 */
private fun List<TripPhoto>.insertPhotoAfter(id: Long, photo: TripPhoto): List<TripPhoto> {
	// A miss yields -1, which selects the append branch below.
	val index = indexOfFirst { it.id == id }

	return if (index == -1) {
		// No match appends at the end, so a stale id never drops the photo.
		this + photo
	} else {
		val insertIndex = index + 1
		// Example: size 4, match at index 1 gives [p0, p1, photo, p2, p3].
		buildList(size + 1) {
			addAll(take(insertIndex)) // Before [photo]
			add(photo)
			addAll(drop(insertIndex)) // After [photo]
		}
	}
}

/**
 * Map the [TripPhoto] with an ID of [id], otherwise copying.
 */
private fun List<TripPhoto>.mapPhotoById(
	id: Long,
	transform: (TripPhoto) -> TripPhoto,
): List<TripPhoto> {
	// Every matching id is transformed, not just the first; entries that don't match are kept as
	// the same instances.
	return mapTo(ArrayList(size)) {
		if (it.id == id) transform(it) else it
	}
}
