package app.tracking2

import com.ixrivik.riserkit.usertracking.EventTracker
import com.ixrivik.riserkit.usertracking.userevents.TrackingFinish
import com.ixrivik.ui.rating.RatingScreenChecker
import com.ixrivik.ui.rating.RatingScreenChecker.RatingConfig
import com.ixrivik.ui.rating.RatingScreenChecker.RatingConfig.RatingPoint
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RatingEventRecorderTest {

    @Test
    fun finishedTripsCountTowardTheRatingDialog() {
        val context = RuntimeEnvironment.getApplication()
        val config = RatingConfig(null, null, listOf(RatingConfig.RatingPointRule(RatingPoint.TripFinished, 2)))
        val tracker = EventTracker()
        tracker.registerRecorders(listOf(RatingEventRecorder(context)))

        tracker.trackEvent(TrackingFinish(12, 4200, 900, false, false))
        assertFalse(RatingScreenChecker.shouldShowRating(context, config, RatingPoint.TripFinished))

        tracker.trackEvent(TrackingFinish(10, 3100, 700, false, false))
        assertTrue(RatingScreenChecker.shouldShowRating(context, config, RatingPoint.TripFinished))
    }
}
