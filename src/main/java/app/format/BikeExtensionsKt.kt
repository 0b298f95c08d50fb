package app.format

import app.datasource.LocalImageRepository
import app.location2.UnitFormatter
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.model.mapping.Photo

/**
 * Brand and model joined by a space; a missing or blank part is left out.
 */
fun Bike.getBrandModelName(): String =
    listOfNotNull(brand?.name, model?.name).filter { it.isNotBlank() }.joinToString(" ")

fun Bike.getTotalDistanceFormatted(unitConverter: UnitFormatter): String =
    unitConverter.formatDistance(totalDistance)

/**
 * A cached local cover file, prefixed with "file:", takes precedence over the remote large URL;
 * blank when the bike has neither.
 */
fun Bike.getCoverPhotoUrl(localImageRepository: LocalImageRepository): String {
    val localUrl = localImageRepository.getLocalPath(
        id, LocalImage.Companion.TYPE.BIKE, LocalImage.Companion.PhotoType.COVER
    )?.let { "file:$it" }
    return localUrl ?: photoLargeUrl ?: ""
}

/**
 * The additional photos' large URLs, followed by the local files of additional photos not yet
 * uploaded.
 */
fun Bike.getPhotoLargeUrls(localImageRepository: LocalImageRepository): List<String> =
    additionalPhotos.map { it.large }.filter { it.isNotBlank() } +
        localAdditionalPaths(localImageRepository).map { "file:$it" }

/**
 * The additional photos of the bike, followed by one photo per local file not yet uploaded.
 */
fun Bike.getAllPhotos(localImageRepository: LocalImageRepository): List<Photo> =
    additionalPhotos.toList() + localAdditionalPaths(localImageRepository).map { path ->
        Photo().apply { localStorage = path }
    }

/**
 * nextService holds the distance left until the next service, so zero or less is overdue.
 */
fun Bike.isServiceOverdue(): Boolean = nextService?.let { it <= 0 } ?: false

private fun Bike.localAdditionalPaths(localImageRepository: LocalImageRepository): List<String> =
    localImageRepository.getLocalPaths(
        id, LocalImage.Companion.TYPE.BIKE, LocalImage.Companion.PhotoType.ADDITIONAL_PHOTO
    ).filterNotNull().filter { path -> additionalPhotos.none { it.localStorage == path } }
