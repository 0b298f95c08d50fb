package tracking

/**
 * Receives the stats of the running trip each time a location changes them.
 */
interface StatsListener {
    fun onStats(currentStats: StatsSnapshot)
}
