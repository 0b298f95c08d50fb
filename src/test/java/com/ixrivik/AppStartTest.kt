package com.ixrivik

import app.location2.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixrivik.ui.rating.RatingDialog
import com.ixrivik.ui.rating.RatingScreenChecker.RatingConfig.RatingPoint
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each start of the app counts toward the rating rule for app starts, which MainActivity checks. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun theThirdStartMeetsTheAppStartRatingRule() {
        val app = RuntimeEnvironment.getApplication() as IxriVik
        fun ratingDue(): Boolean {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(RemoteConfigKey.RatingConfig.key to
                """{"rating_point_rules":[{"rating_point":"app_start","min_count":3}]}"""))
            return RatingDialog.shouldShowRating(app, RatingPoint.AppStart)
        }
        assertFalse(ratingDue())
        app.onCreate()
        assertFalse(ratingDue())
        app.onCreate()
        assertTrue(ratingDue())
    }
}
