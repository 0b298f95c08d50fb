package app.datasource

/** Whether a trip's rewind video can be played, from the trip's render status. */
sealed class RewindState {
    /** Rendering was requested and is still running. */
    data object Pending : RewindState()

    /** No rewind was rendered for the trip. */
    data object NotAvailable : RewindState()

    data class Available(val videoUrl: String) : RewindState()

    /** The trip could not be fetched. */
    data object Unavailable : RewindState()
}
