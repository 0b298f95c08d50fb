package navutils

import org.maplibre.navigation.android.navigation.v5.models.LegStep

/**
 * Numbers a step's maneuver (its type and modifier), so that a change of maneuver can be told by
 * the number and the icon drawn from it again; 0 is a step without a known maneuver type.
 */
object RouteStepIndexer {
    val types = listOf(
        "turn", "new name", "depart", "arrive", "merge", "on ramp", "off ramp", "fork", "end of road",
        "continue", "roundabout", "rotary", "roundabout turn", "notification", "exit roundabout", "exit rotary",
    )
    val modifiers = listOf("uturn", "sharp right", "right", "slight right", "straight", "slight left", "left", "sharp left")

    fun indexOf(step: LegStep): Int {
        val type = types.indexOf(step.maneuver().type()).takeIf { it >= 0 } ?: return 0
        val modifier = modifiers.indexOf(step.maneuver().modifier())
        return 1 + type * (modifiers.size + 1) + (modifier + 1)
    }

    /** The maneuver type and modifier of an index from [indexOf]. */
    fun maneuverOf(index: Int): Pair<String, String?>? {
        if (index <= 0) return null
        val type = types.getOrNull((index - 1) / (modifiers.size + 1)) ?: return null
        return type to modifiers.getOrNull((index - 1) % (modifiers.size + 1) - 1)
    }
}
