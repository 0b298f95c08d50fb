/*
 * Extension helpers for Trip. They pass speeds, dates and section figures to UnitFormatter, parse
 * the comma-separated friends field, and check for reported content. Section helpers fall back to
 * an empty string or an empty UnitWithValue when the trip has no section.
 */
package app.format

import app.location2.Clock
import app.location2.UnitFormatter
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.model.mapping.User

fun Trip.formatAvgSpeed(unitConverter: UnitFormatter): String =
    unitConverter.formatSpeed(this.avgSpeed)


// Negative max speeds are shown as zero
fun Trip.formatMaxSpeed(unitConverter: UnitFormatter): String =
    if (this.maxSpeed < 0) unitConverter.formatSpeed(0f) else {
        unitConverter.formatSpeed(this.maxSpeed)
    }


fun Trip.formatDate(unitConverter: UnitFormatter): String =
    unitConverter.formatRelativeDate(this.date)

fun Trip.formatDateShort(unitConverter: UnitFormatter): String =
    unitConverter.formatMediumDate(this.date)

fun Trip.formatMonthYear(): String = Clock.formatDate(this.date, "LLLL yyyy")

/**
 * Gives the section's short duration text.
 */
fun Trip.getSectionStats(unitConverter: UnitFormatter): String {
    return section?.let {
        it.formatDurationShort(unitConverter)
    } ?: ""
}

/**
 * Despite the function name, this returns the section's formatted elevation climb.
 */
fun Trip.getSectionName(unitConverter: UnitFormatter): String {
    return section?.let {
        it.formatElevationClimb(unitConverter)
    } ?: ""
}

/**
 * Gives the climb as a separate unit and value pair, with both empty when there is no section.
 */
fun Trip.getSectionNameLabel(unitConverter: UnitFormatter): UnitFormatter.UnitWithValue {
    return section?.let {
        it.getElevationClimbMeasure(unitConverter)
    } ?: UnitFormatter.UnitWithValue("", "")
}

fun Trip.getSectionSubtitle(unitConverter: UnitFormatter): String {
    return section?.let {
        it.formatDuration(unitConverter)
    } ?: ""
}

/**
 * Gives the section's formatted distance.
 */
fun Trip.getSectionDescription(unitConverter: UnitFormatter): String {
    return section?.let {
        it.formatDistance(unitConverter)
    } ?: ""
}

fun Trip.getSectionDetails(unitConverter: UnitFormatter): UnitFormatter.UnitWithValue {
    return section?.let {
        it.getDistanceMeasure(unitConverter)
    } ?: UnitFormatter.UnitWithValue("", "")
}

/**
 * Each comma-separated piece that parses as a Long becomes a User. Pieces that fail to parse are
 * dropped, so "12, 7" yields only user 12, because " 7" with its space throws.
 */
fun Trip.getFriendUsers(): List<User> = friends.split(",")
    .mapNotNull { id ->
        try {
            User(id.toLong())
        } catch (e: NumberFormatException) {
            null
        }
    }

/**
 * Parses ids the same way, so "12,ab,7" gives [12, 7]. An empty field yields an empty list.
 */
fun Trip.getFriendIds(): List<Long> = friends.split(",")
    .mapNotNull { id ->
        try {
            id.toLong()
        } catch (e: NumberFormatException) {
            null
        }
    }

/**
 * True when either the title or the note of the report has text. It is false when
 * inappropriateContent is null.
 */
fun Trip.hasInappropriateContent(): Boolean = !inappropriateContent?.title.isNullOrEmpty() ||
        !inappropriateContent?.note.isNullOrEmpty()
