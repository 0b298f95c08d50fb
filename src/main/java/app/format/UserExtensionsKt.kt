package app.format

import app.datasource.LocalImageRepository
import app.datasource.LocalImageRepository2
import app.location2.UnitFormatter
import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.UserType

/**
 * Blank names are skipped, and the space is added only when a first name was already written, so
 * there is never a leading or trailing space.
 */
fun User.getDisplayName(): String = buildString {
    if (firstname.isNotBlank()) {
        append(firstname)
    }
    if (lastname.isNotBlank()) {
        if (isNotEmpty()) append(" ")
        append(lastname)
    }
}

fun User.formatTotalDistance(unitConverter: UnitFormatter): String =
    unitConverter.formatDistance(totalDistance)


/**
 * Below 10000 the climb is formatted as a length, at 10000 and above as a distance, so large
 * totals are shown in the bigger unit.
 */
fun User.formatTotalClimb(unitConverter: UnitFormatter): String = if (totalClimb < 10000L) {
    unitConverter.formatLength(totalClimb)
} else {
    unitConverter.formatDistance(totalClimb)
}


fun User.formatTotalTime(unitConverter: UnitFormatter): String =
    unitConverter.formatHoursMinutes(totalTime.toDouble())


/**
 * Any unknown or unmatched account type falls back to BASIC.
 */
fun User.getUserType(): UserType {
    return when {
        accountType == "pro" -> UserType.PRO
        accountType == "ambassador" -> UserType.AMBASSADOR
        accountType == "basic" -> UserType.BASIC
        else -> UserType.BASIC
    }
}


/**
 * A cached local file, prefixed with "file:", takes precedence over the remote thumbnail URL; null
 * only if both are missing.
 */
suspend fun User.loadProfilePhotoThumb(localImageRepository: LocalImageRepository): String? {
    val localUrl = localImageRepository.getLocalPath(
        id, LocalImage.Companion.TYPE.USER, LocalImage.Companion.PhotoType.PROFILE
    )?.let {
        "file:$it"
    }
    return localUrl ?: photoUrlThumb
}

/**
 * Uses the same local profile image as the thumbnail, so a cached file replaces the large URL too.
 */
suspend fun User.loadProfilePhotoLarge(localImageRepository: LocalImageRepository): String? {
    val localUrl = localImageRepository.getLocalPath(
        id, LocalImage.Companion.TYPE.USER, LocalImage.Companion.PhotoType.PROFILE
    )?.let {
        "file:$it"
    }
    return localUrl ?: photoUrlLarge
}

suspend fun User.loadCoverUrl(localImageRepository: LocalImageRepository): String? {
    val localUrl = localImageRepository.getLocalPath(
        id, LocalImage.Companion.TYPE.USER, LocalImage.Companion.PhotoType.COVER
    )?.let {
        "file:$it"
    }
    return localUrl ?: coverUrl
}

/**
 * Same lookup as loadProfilePhotoThumb but through LocalImageRepository2 and without suspending.
 */
fun User.resolvePhotoThumbUrl(localImageDataSource: LocalImageRepository2): String? {
    val localUrl = localImageDataSource.getLocalPath(
        id, LocalImage.Companion.TYPE.USER, LocalImage.Companion.PhotoType.PROFILE
    )?.let {
        "file:$it"
    }
    return localUrl ?: photoUrlThumb
}
