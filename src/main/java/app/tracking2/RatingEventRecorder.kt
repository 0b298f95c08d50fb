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

class RatingEventRecorder(private val context: Context) : EventRecorder {

    override fun recordEvent(event: UserEvent): Boolean {
        // Maps tracked events to rating-screen actions; returns true only for the listed types.
        when (event) {
            is TrackingFinish ->
                RatingScreenChecker.trackAction(context, RatingScreenChecker.Companion.RatingAction.TripFinished)
            is AppStart ->
                RatingScreenChecker.trackAction(context, RatingScreenChecker.Companion.RatingAction.AppStart)
            is TripLike ->
                RatingScreenChecker.trackAction(context, RatingScreenChecker.Companion.RatingAction.TripLiked)
            is TripComment ->
                RatingScreenChecker.trackAction(context, RatingScreenChecker.Companion.RatingAction.TripCommented)
            is PostingCreateSuccess ->
                RatingScreenChecker.trackAction(context, RatingScreenChecker.Companion.RatingAction.PostingCreated)
            is SettingMapTypeChange ->
                RatingScreenChecker.trackAction(context, RatingScreenChecker.Companion.RatingAction.MapTypeChanged)
            is AccountRegisterRidingType ->
                RatingScreenChecker.trackAction(context, RatingScreenChecker.Companion.RatingAction.OnboardingEnjoyRide)
            else -> return false
        }
        return true
    }
}
