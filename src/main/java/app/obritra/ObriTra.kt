package app.obritra

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ixrivik.R

/**
 * Road tag identifiers and their badge and title resources.
 */
class ObriTra {
    companion object TagLookup {
        /**
         * Known road tag identifiers.
         */
        private const val mountainTag = "mountain"
        private const val coastTag = "coast"
        private const val cityTag = "city"
        private const val waterTag = "water"
        private const val offroadTag = "offroad"
        private const val desertTag = "desert"
        private const val curvesTag = "curves"
        private const val viewTag = "view"

        /**
         * The order of this array is the order getAllTags returns tags in; getBadgeIcon and
         * getTagTitleRes match by value, not position.
         */
        private val allTags = arrayOf(
            mountainTag,
            coastTag,
            cityTag,
            waterTag,
            offroadTag,
            desertTag,
            curvesTag,
            viewTag
        )

        // Expose individual tag names for callers that need direct references.
        fun getMountainTag() = mountainTag
        fun getCoastTag() = coastTag
        fun getCityTag() = cityTag
        fun getWaterTag() = waterTag
        fun getOffroadTag() = offroadTag
        fun getDesertTag() = desertTag
        fun getCurvesTag() = curvesTag
        fun getViewTag() = viewTag
        /**
         * Returns the shared array itself, so a caller that writes into it changes what every
         * later caller sees.
         */
        fun getAllTags() = allTags

        /**
         * Resolve the badge drawable for a tag, or 0 for an unknown tag.
         */
        @DrawableRes
        fun getBadgeIcon(tag: String): Int {
            // Matching is exact and case-sensitive, so "Mountain" or " mountain" falls through to
            // 0.
            return when (tag) {
                getMountainTag() -> R.drawable.ic_badge_mountain
                getCoastTag() -> R.drawable.ic_badge_coast
                getCityTag() -> R.drawable.ic_badge_city
                getWaterTag() -> R.drawable.ic_badge_water
                getOffroadTag() -> R.drawable.ic_badge_offroad
                getDesertTag() -> R.drawable.ic_badge_desert
                getCurvesTag() -> R.drawable.ic_badge_curves
                getViewTag() -> R.drawable.ic_badge_view
                else -> 0
            }
        }

        /**
         * Map a tag to its display name string resource, or 0 for an unknown tag.
         */
        @StringRes
        fun getTagTitleRes(tag: String): Int {
            return when (tag) {
                getMountainTag() -> R.string.Mountain
                getCoastTag() -> R.string.Coast
                getCityTag() -> R.string.City
                getWaterTag() -> R.string.Water
                getOffroadTag() -> R.string.Offroad
                getDesertTag() -> R.string.Desert
                getCurvesTag() -> R.string.Curves
                // The view tag is shown with the Scenery title, not a string named after the tag.
                getViewTag() -> R.string.Scenery
                else -> 0
            }
        }
    }
}
