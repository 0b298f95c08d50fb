/*
 * Maps selected user events to rating points and passes each point, with the context, to
 * RatingScreenChecker.incrementPointCount. Seven event types are matched: trip finish, app start,
 * trip like, trip comment, posting creation, map type change and the riding type chosen during
 * account registration.
 */
package app.tracking2

import android.content.Context
import com.ixrivik.riserkit.usertracking.EventRecorder
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterRidingType
import com.ixrivik.riserkit.usertracking.userevents.AppStart
import com.ixrivik.riserkit.usertracking.userevents.PostingCreateSuccess
import com.ixrivik.riserkit.usertracking.userevents.SettingMapTypeChange
import com.ixrivik.riserkit.usertracking.userevents.TrackingFinish
import com.ixrivik.riserkit.usertracking.userevents.TripComment
import com.ixrivik.riserkit.usertracking.userevents.TripLike
import com.ixrivik.riserkit.usertracking.userevents.UserEvent
import com.ixrivik.ui.rating.RatingScreenChecker
import com.ixrivik.ui.rating.RatingScreenChecker.RatingConfig.RatingPoint

class RatingEventRecorder(private val context: Context) : EventRecorder {

    override fun recordEvent(event: UserEvent): Boolean {
        // Each matched event type maps to exactly one rating point. An unmatched event returns
        // false at once, so reaching the end means a point was passed on and the result is true.
        when (event) {
            is TrackingFinish ->
                RatingScreenChecker.incrementPointCount(context, RatingPoint.TripFinished)
            is AppStart ->
                RatingScreenChecker.incrementPointCount(context, RatingPoint.AppStart)
            is TripLike ->
                RatingScreenChecker.incrementPointCount(context, RatingPoint.TripLiked)
            is TripComment ->
                RatingScreenChecker.incrementPointCount(context, RatingPoint.TripCommented)
            is PostingCreateSuccess ->
                RatingScreenChecker.incrementPointCount(context, RatingPoint.PostingCreated)
            is SettingMapTypeChange ->
                RatingScreenChecker.incrementPointCount(context, RatingPoint.MapTypeChanged)
            is AccountRegisterRidingType ->
                RatingScreenChecker.incrementPointCount(context, RatingPoint.OnboardingEnjoyRide)
            else -> return false
        }
        return true
    }
}
