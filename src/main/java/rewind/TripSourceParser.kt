package rewind

import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent

object TripSourceParser {
    /** The source stored by name in the launch intent; a missing or unknown name is unknown. */
    fun parse(name: String?): TripUserEvent.Companion.SOURCE =
        TripUserEvent.Companion.SOURCE.entries.firstOrNull { it.name == name }
            ?: TripUserEvent.Companion.SOURCE.unknown
}
