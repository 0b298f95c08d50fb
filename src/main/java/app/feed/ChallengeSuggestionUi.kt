/*
 * Holds the display fields for one suggested challenge card.
 */
package app.feed

data class ChallengeSuggestionUi(
    val id: Long,
    val coverPhoto: String,
    val title: String,
    val participants: Int,
    val isWorldwide: Boolean,
    val joined: Boolean
)
