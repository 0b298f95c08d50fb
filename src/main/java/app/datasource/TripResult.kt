package app.datasource

/**
 * Whether a trip's rewind video can be played: its url, still being made, waiting, or failed.
 */
sealed class TripResult {
    data class Success(val videoUrl: String) : TripResult()

    object Processing : TripResult()

    object Pending : TripResult()

    object Failure : TripResult()
}
