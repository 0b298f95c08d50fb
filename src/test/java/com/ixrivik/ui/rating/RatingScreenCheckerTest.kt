package com.ixrivik.ui.rating

import com.ixrivik.ui.rating.RatingScreenChecker.RatingConfig.RatingPoint
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The gates of the rating dialog, with the config in the remote-config form the app parses. */
@RunWith(RobolectricTestRunner::class)
class RatingScreenCheckerTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun config(minTime: Long, max: Int) = RatingScreenChecker.parseConfig(
        """{"min_time_between_dialog":$minTime,"max_dialog_show":$max,"rating_point_rules":[{"rating_point":"bike_added","min_count":1}]}"""
    )

    @Test
    fun dialogShowsOnlyWhileTheRulesAllowIt() {
        val spaced = config(3_600_000, 5)
        assertFalse(RatingScreenChecker.shouldShowRating(app, spaced, RatingPoint.BikeAdded))
        RatingScreenChecker.incrementPointCount(app, RatingPoint.BikeAdded)
        assertTrue(RatingScreenChecker.shouldShowRating(app, spaced, RatingPoint.BikeAdded))
        assertFalse(RatingScreenChecker.shouldShowRating(app, spaced, RatingPoint.TripLiked))

        RatingScreenChecker.recordDialogShown(app)
        assertFalse(RatingScreenChecker.shouldShowRating(app, spaced, RatingPoint.BikeAdded))
        assertTrue(RatingScreenChecker.shouldShowRating(app, config(0, 2), RatingPoint.BikeAdded))
        assertFalse(RatingScreenChecker.shouldShowRating(app, config(0, 1), RatingPoint.BikeAdded))

        RatingScreenChecker.markForwardedToPlayStore(app)
        assertFalse(RatingScreenChecker.shouldShowRating(app, config(0, 5), RatingPoint.BikeAdded))
    }
}
