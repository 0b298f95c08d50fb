/*
 * Aggregates a list of trips into per-month and per-week totals, a weekday count over all trips,
 * trips grouped by local date, the most liked trip and distance histograms. calculate walks the
 * trips once and reads month, year and weekday from one shared Calendar. It feeds each trip that
 * has a section into addToMonthStats and addToWeekStats. Those fold the trip into immutable
 * entries kept in string-keyed maps, replacing each entry with a copy. Distance buckets come from
 * distanceBounds, chosen by unit, and buildDistribution and findRange must use the same bounds so
 * that a found range equals one bucket's range. The finished maps are sorted chronologically by
 * the two comparators.
 */
package app.calendar.model

import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.model.mapping.UserSettings
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar

/**
 * mondayFirst sets the order of weekday keys and is also passed to the calendar and to
 * getWeekTimeFrameOf.
 */
class StatisticsCalculator(unit: UserSettings.Unit, private val mondayFirst: Boolean) {

    /**
     * Ascending bucket lower bounds, compared directly with a section's distance; at least two are
     * needed, since findRange's fallback reads the last two and buildDistribution calls last().
     */
    private val distanceBounds = when (unit) {
        UserSettings.Unit.kilometers -> kilometerBounds
        UserSettings.Unit.miles -> mileBounds
    }

    /**
     * Totals for all counted trips of one calendar month, with month from 1 to 12. Sums add up,
     * altitudeMax and altitudeMin keep the extremes, and bikes and countries are unions.
     * tripsWeekday counts trips per Calendar weekday and distanceDistribution counts them per
     * distance bucket.
     */
    data class StatisticsEntryMonth(
        val month: Int,
        val year: Int,
        val distance: Double,
        val duration: Double,
        val elevationFall: Double,
        val elevationClimb: Double,
        val altitudeMax: Double,
        val altitudeMin: Double,
        val bikes: Set<Long>,
        val countries: Set<String>,
        val photos: Int,
        val longestDistanceTrip: Trip?,
        val trips: List<Trip>,
        val tripsWeekday: Map<Int, Int>,
        val distanceDistribution: List<DistributionEntry>
    )

    /**
     * Same totals for one week, without weekday or distance counts; month and year come from
     * getWeekTimeFrameOf's result, not from the calendar fields used for the month entry.
     */
    data class StatisticsEntryWeek(
        val month: Int,
        val year: Int,
        /**
         * Week of the year as reported by the calendar (Calendar.WEEK_OF_YEAR)
         */
        val weekNumber: Int,
        val distance: Double,
        val duration: Double,
        val elevationFall: Double,
        val elevationClimb: Double,
        val altitudeMax: Double,
        val altitudeMin: Double,
        val bikes: Set<Long>,
        val countries: Set<String>,
        val photos: Int,
        val longestDistanceTrip: Trip?,
        val trips: List<Trip>
    )

    /**
     * emptyDistribution holds every bucket of the current unit with amount 0, so the bucket layout
     * is available even without trips.
     */
    data class StatisticsResult(
        val statsPerMonth: List<StatisticsEntryMonth>,
        val statsPerWeek: List<StatisticsEntryWeek>,
        val tripsWeekday: Map<Int, Int>, // over ALL time
        val mostLikedTrip: Trip?,
        val tripsPerDate: Map<LocalDate, List<Trip>>,
        val emptyDistribution: List<DistributionEntry>
    )

    /**
     * Orders months by year * 100 + month; since month is at most 12, 2023/12 gives 202312 and
     * 2024/1 gives 202401, which sorts chronologically.
     */
    private class MonthComparator : Comparator<StatisticsEntryMonth> {
        override fun compare(p0: StatisticsEntryMonth, p1: StatisticsEntryMonth): Int {
            val h1 = p0.year * 100 + p0.month
            val h2 = p1.year * 100 + p1.month
            return h1.compareTo(h2)
        }
    }
    /**
     * One Calendar reused by every calculate call: calculate sets its time for each trip before
     * reading fields, so calls on the same calculator share and overwrite this state.
     */
    private val calendar = Calendar.getInstance().also { it.setStartOfWeekDay(mondayFirst) }
    /**
     * Same scheme for weeks; week numbers stay below 100, so year * 100 + weekNumber keeps the
     * years apart.
     */
    private class WeekComparator : Comparator<StatisticsEntryWeek> {
        override fun compare(p0: StatisticsEntryWeek, p1: StatisticsEntryWeek): Int {
            val h1 = p0.year * 100 + p0.weekNumber
            val h2 = p1.year * 100 + p1.weekNumber
            return h1.compareTo(h2)
        }
    }
    /**
     * Folds one trip into the entry for its year and month, creating the entry the first time that
     * month appears; because entries are immutable, each trip replaces the map value with a copy.
     */
    private fun addToMonthStats(
        map: MutableMap<String, StatisticsEntryMonth>,
        weekDay: Int,
        month: Int,
        year: Int,
        distance: Double,
        duration: Double,
        elevationFall: Double,
        elevationClimb: Double,
        altitudeMax: Double,
        altitudeMin: Double,
        bikeId: Long?,
        countries: Set<String>,
        photos: Int,
        trip: Trip
    ) {
        // The key joins year and month without padding, e.g. 2024 and 3 give "20243".
        val date = "$year$month"
        map[date]?.let {
            val dTrip = map[date]?.longestDistanceTrip
            var longestTrip = dTrip
            // A missing section on the stored longest trip counts as 0; because the test is strict
            // less-than, a tie keeps the earlier trip.
            if ((dTrip?.section?.distance ?: 0.0) < distance) {
                longestTrip = trip
            }
            // toMutableMap keeps insertion order, so the keys stay in weekdayOrder.
            val newWeekDay = it.tripsWeekday.toMutableMap()
            newWeekDay[weekDay] = 1 + (newWeekDay[weekDay] ?: 0)
            // findRange builds its range from the same bounds as buildDistribution, and ranges
            // compare by their endpoints, so one bucket matches; e.g. 150000 with kilometer bounds
            // lands in 100000..200000.
            val range = findRange(distance, distanceBounds)
            val newDistDistribution = it.distanceDistribution.map { entry ->
                if (entry.range == range) {
                    entry.copy(amount = entry.amount + 1)
                } else {
                    entry
                }
            }
            map[date] = it.copy(
                distance = it.distance + distance,
                duration = it.duration + duration,
                elevationFall = it.elevationFall + elevationFall,
                elevationClimb = it.elevationClimb + elevationClimb,
                altitudeMax = it.altitudeMax.coerceAtLeast(altitudeMax),
                altitudeMin = it.altitudeMin.coerceAtMost(altitudeMin),
                bikes = if (bikeId != null) {
                    it.bikes + bikeId
                } else {
                    it.bikes
                },
                countries = it.countries + countries,
                photos = it.photos + photos,
                longestDistanceTrip = longestTrip,
                trips = it.trips + trip,
                tripsWeekday = newWeekDay,
                distanceDistribution = newDistDistribution
            )
        } ?: run {
            // Starts all seven weekdays at 0 so that days without trips still appear, then counts
            // this trip.
            val tripWeekday = emptyWeekdayMap(0)
            tripWeekday[weekDay] = 1 + (tripWeekday[weekDay] ?: 0)
            val range = findRange(distance, distanceBounds)
            val distDistribution = (buildDistribution(distanceBounds)).map { entry ->
                if (entry.range == range) {
                    entry.copy(amount = entry.amount + 1)
                } else {
                    entry
                }
            }
            map[date] = StatisticsEntryMonth(
                month = month,
                year = year,
                distance = distance,
                duration = duration,
                elevationFall = elevationFall,
                elevationClimb = elevationClimb,
                altitudeMax = altitudeMax,
                altitudeMin = altitudeMin,
                bikes = setOfNotNull(bikeId),
                countries = countries,
                photos = photos,
                longestDistanceTrip = trip,
                trips = listOf(trip),
                tripsWeekday = tripWeekday,
                distanceDistribution = distDistribution
            )
        }
    }

    /**
     * Folds one trip into a week entry in the same way as addToMonthStats, but without weekday and
     * distance counts.
     */
    private fun addToWeekStats(
        map: MutableMap<String, StatisticsEntryWeek>,
        month: Int,
        year: Int,
        weekNumber: Int,
        distance: Double,
        duration: Double,
        elevationFall: Double,
        elevationClimb: Double,
        altitudeMax: Double,
        altitudeMin: Double,
        bikeId: Long?,
        countries: Set<String>,
        photos: Int,
        trip: Trip
    ) {
        // The key joins year, month and week number, e.g. 2024, 3 and 11 give "2024311".
        val date = "$year$month$weekNumber"
        map[date]?.let {
            val dTrip = map[date]?.longestDistanceTrip
            var longestTrip = dTrip
            if ((dTrip?.section?.distance ?: 0.0) < distance) {
                longestTrip = trip
            }

            map[date] = it.copy(
                distance = it.distance + distance,
                duration = it.duration + duration,
                elevationFall = it.elevationFall + elevationFall,
                elevationClimb = it.elevationClimb + elevationClimb,
                altitudeMax = it.altitudeMax.coerceAtLeast(altitudeMax),
                altitudeMin = it.altitudeMin.coerceAtMost(altitudeMin),
                bikes = if (bikeId != null) {
                    it.bikes + bikeId
                } else {
                    it.bikes
                },
                countries = it.countries + countries,
                photos = it.photos + photos,
                longestDistanceTrip = longestTrip,
                trips = it.trips + trip
            )
        } ?: run {
            map[date] = StatisticsEntryWeek(
                month = month,
                year = year,
                weekNumber = weekNumber,
                distance = distance,
                duration = duration,
                elevationFall = elevationFall,
                elevationClimb = elevationClimb,
                altitudeMax = altitudeMax,
                altitudeMin = altitudeMin,
                bikes = setOfNotNull(bikeId),
                countries = countries,
                photos = photos,
                longestDistanceTrip = trip,
                trips = listOf(trip)
            )
        }
    }

    /**
     * Lists Calendar day constants in display order: Sunday to Saturday, or Monday to Sunday when
     * mondayFirst is true. These are the keys of every weekday map and match Calendar.DAY_OF_WEEK
     * values.
     */
    private fun buildWeekdayOrder(mondayFirst: Boolean): List<Int> = buildList {
        if (mondayFirst.not()) add(Calendar.SUNDAY)
        addAll(listOf(
            Calendar.MONDAY,
            Calendar.TUESDAY,
            Calendar.WEDNESDAY,
            Calendar.THURSDAY,
            Calendar.FRIDAY,
            Calendar.SATURDAY
        ))
        if (mondayFirst) add(Calendar.SUNDAY)
    }

    /**
     * Turns n bounds into n buckets: each pair of neighbours gives one, and the last bound opens
     * one up to Double.MAX_VALUE. With kilometer bounds that gives 0..100000, 100000..200000,
     * 200000..350000 and 350000..MAX_VALUE, each with amount 0.
     */
    private fun buildDistribution(dBounds: List<Double>): List<DistributionEntry> {
        val d = mutableListOf<DistributionEntry>()
        dBounds.forEachIndexed { index, bound ->
            if (index > 0) {
                d += DistributionEntry(dBounds[index - 1]..bound, 0)
            }
        }
        // last() throws if dBounds is empty.
        d += DistributionEntry(dBounds.last()..Double.MAX_VALUE, 0)
        return d
    }

    /**
     * Picks a bucket as a half-open interval, with the lower bound included and the upper
     * excluded; e.g. 200000 gives 200000..350000 rather than 100000..200000, although both closed
     * ranges contain it.
     */
    private fun findRange(distance: Double, dBounds: List<Double>): ClosedFloatingPointRange<Double> {
        dBounds.forEachIndexed { index, bound ->
            if (distance >= bound) {
                val upperBound = dBounds.getOrNull(index + 1) ?: Double.MAX_VALUE
                if (distance < upperBound) {
                    return bound..upperBound
                }
            }
        }
        // Reached only when no bucket contains the distance, e.g. a value below 0. It is then
        // counted in the second-to-last bucket.
        return dBounds[dBounds.lastIndex - 1]..dBounds[dBounds.lastIndex]
    }

    /**
     * Declared after calendar and distanceBounds; it is read by emptyWeekdayMap, which only runs
     * after construction.
     */
    val weekdayOrder: List<Int> = buildWeekdayOrder(mondayFirst)

    /**
     * Inserts the keys in weekdayOrder; mutableMapOf keeps insertion order, so iterating the map
     * follows the display order.
     */
    private fun  <T> emptyWeekdayMap(defaultValue: T): MutableMap<Int, T> {
        val map = mutableMapOf<Int, T>()
        weekdayOrder.forEach {
            map[it] = defaultValue
        }
        return map
    }

    /**
     * Trips without a section are skipped for every statistic; such a trip can only appear as
     * mostLikedTrip, and only when it is the first trip.
     */
    fun calculate(trips: List<Trip>): StatisticsResult {
        if (trips.isEmpty()) {
            // Empty input returns emptyResult, whose weekday map has no keys rather than seven
            // zeros.
            return emptyResult()
        }
        // Starts at the first trip and is replaced only when a trip has strictly more likes, so
        // the earliest of tied trips wins.
        var bestTrip: Trip = trips.first()
        val statsPerMonth: MutableMap<String, StatisticsEntryMonth> = mutableMapOf()
        val statsPerWeek: MutableMap<String, StatisticsEntryWeek> = mutableMapOf()
        val weekDayStats = emptyWeekdayMap(0)
        val tripMap = mutableMapOf<LocalDate, List<Trip>>()
        trips.forEach {
            val date = it.date
            val section = it.section

            if (section != null) {
                // Fields follow the calendar's time zone; Calendar.MONTH is zero-based, hence the
                // + 1.
                calendar.time = date
                val month = calendar.get(Calendar.MONTH) + 1
                val year = calendar.get(Calendar.YEAR)
                val weekday = calendar.get(Calendar.DAY_OF_WEEK)

                val tDur = section.duration
                val tDist = section.distance
                val tElevClimb = section.elevationClimb
                val tElevFall = section.elevationFall
                val tMaxElev = section.maxElevation
                val tMinElev = section.minElevation
                val photos = section.photos.size
                val bikeId = it.bikeId
                // Splits the comma-separated country list; empty pieces, such as one left by a
                // trailing comma, are dropped.
                val countries = section.countries.split(",").filter { c -> c.isNotEmpty() }.toSet()
                val tDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
                // Appends in input order, so each date's list keeps the trips in the order they
                // were given.
                tripMap[tDate] = tripMap.getOrDefault(tDate, emptyList()) + it
                if (bestTrip.likesCount < it.likesCount) {
                    bestTrip = it
                }

                // Counts over all months, unlike the per-month tripsWeekday maps.
                weekDayStats.put(weekday, (weekDayStats[weekday] ?: 0) + 1)

                addToMonthStats(statsPerMonth, weekday, month, year, tDist, tDur, tElevFall, tElevClimb, tMaxElev, tMinElev, bikeId, countries, photos, it)
                // A week is keyed as the week pages look it up (findWeekEntry): by the year and
                // number of the week that holds the trip, even where it crosses a month or year.
                val week = getWeekTimeFrameOf(date, mondayFirst)
                addToWeekStats(statsPerWeek, week.month, week.year, week.weekNumber, tDist, tDur, tElevFall, tElevClimb, tMaxElev, tMinElev, bikeId, countries, photos, it)
            }
        }

        // The month and week entries are sorted chronologically; tripsWeekday keeps the
        // weekdayOrder ordering it got from emptyWeekdayMap.
        return StatisticsResult(
            statsPerMonth = statsPerMonth.values.sortedWith(MonthComparator()),
            statsPerWeek = statsPerWeek.values.sortedWith(WeekComparator()),
            tripsWeekday = weekDayStats,
            tripsPerDate = tripMap,
            mostLikedTrip = bestTrip,
            emptyDistribution = buildDistribution(distanceBounds)
        )
    }

    /**
     * Same shape as calculate's output but without data; only emptyDistribution is filled, with
     * zero amounts.
     */
    fun emptyResult(): StatisticsResult {
        return StatisticsResult(
            statsPerMonth = emptyList(),
            statsPerWeek = emptyList(),
            tripsWeekday = mapOf(),
            tripsPerDate = mapOf(),
            mostLikedTrip = null,
            emptyDistribution = buildDistribution(distanceBounds)
        )
    }

    /**
     * One histogram bucket: the distance range and how many trips fell into it.
     */
    data class DistributionEntry(val range: ClosedFloatingPointRange<Double>, val amount: Int)

    /**
     * Ascending bounds for each unit; a trip's distance is compared with them directly, so they
     * share the unit of section.distance.
     */
    companion object {
        private val kilometerBounds = listOf(0.0, 100_000.0, 200_000.0, 350_000.0)
        private val mileBounds = listOf(0.0, 160_934.4, 321_868.8, 563_270.4)
    }
}
