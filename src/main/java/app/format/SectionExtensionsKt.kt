package app.format

import app.location2.UnitFormatter
import com.ixrivik.riserkit.model.mapping.Section

fun Section.formatDistance(unitConverter: UnitFormatter): String =
    unitConverter.formatDistance(distance)

fun Section.getDistanceMeasure(unitConverter: UnitFormatter): UnitFormatter.UnitWithValue =
    unitConverter.splitDistance(distance)

fun Section.formatDuration(unitConverter: UnitFormatter): String =
    unitConverter.formatDuration(duration)

fun Section.formatDurationShort(unitConverter: UnitFormatter): String =
    unitConverter.formatHoursMinutes(duration)

fun Section.formatElevationClimb(unitConverter: UnitFormatter): String =
    unitConverter.formatLength(elevationClimb)

fun Section.getElevationClimbMeasure(unitConverter: UnitFormatter): UnitFormatter.UnitWithValue =
    unitConverter.splitLength(elevationClimb)
