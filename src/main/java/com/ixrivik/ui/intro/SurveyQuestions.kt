/*
 * Defines a four-question rider survey and turns each chosen answer into analytics. Each
 * SurveyQuestion holds its title resource, its answers with icons and string ids, and a callback
 * that passes the chosen answer to one of four private handlers. A handler maps the answer id to a
 * constant of RIDE_TYPE, RIDE_STYLE, RIDE_PRIORITY or RIDE_LEVEL, sends a registration event
 * through track(), then stores the constant's name as a user property on the current environment's
 * event tracker. The object holds no mutable state, but the answerId strings in the list must
 * match the string literals in the handlers exactly.
 */
package com.ixrivik.ui.intro

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.UserProperty
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterRidingLevel
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterRidingPriority
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterRidingStyle
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterRidingType
import com.ixrivik.riserkit.usertracking.userevents.AccountUserEvent.Companion.RIDE_LEVEL
import com.ixrivik.riserkit.usertracking.userevents.AccountUserEvent.Companion.RIDE_PRIORITY
import com.ixrivik.riserkit.usertracking.userevents.AccountUserEvent.Companion.RIDE_STYLE
import com.ixrivik.riserkit.usertracking.userevents.AccountUserEvent.Companion.RIDE_TYPE
import app.environment.RiserKitEnvironment
import app.environment.track
import app.intro.SurveyAnswer
import app.intro.SurveyQuestion

/**
 * As a Kotlin object, the question list is built once, when the object is first used, and shared
 * by every caller.
 */
object SurveyQuestions {

    /**
     * Each entry reaches SurveyQuestion only as its name string, so renaming an entry changes the
     * questionId that callers see.
     */
    enum class QuestionId {
        ENJOY_RIDES,
        HOW_USUALLY_RIDE,
        MATTERS_MOST,
        RIDING_EXPERIENCE,
    }

    /**
     * List order follows the numbered comments below. Adding an answer also needs a matching
     * branch in its handler; otherwise choosing it only records an exception.
     */
    val questions: List<SurveyQuestion> = listOf(
        // 1. What kind of rides do you enjoy most?
        SurveyQuestion(
            questionTitle = R.string.What_kind_of_rides_do_you_enjoy_most,
            answers = listOf(
                SurveyAnswer(
                    answerTitle = R.string.Daily_commuting,
                    answerIcon = R.drawable.ic_enjoy_ride_daily,
                    answerId = "daily_commuting"
                ),
                SurveyAnswer(
                    answerTitle = R.string.Weekend_adventures,
                    answerIcon = R.drawable.ic_enjoy_ride_weekend,
                    answerId = "weekend_adventures"
                ),
                SurveyAnswer(
                    answerTitle = R.string.Long_distance_touring,
                    answerIcon = R.drawable.ic_enjoy_ride_long_distance,
                    answerId = "long_distance_touring"
                ),
                SurveyAnswer(
                    answerTitle = R.string.Group_rides,
                    answerIcon = R.drawable.ic_enjoy_ride_group,
                    answerId = "group_rides"
                )
            ),
            questionId = QuestionId.ENJOY_RIDES.name,
            onAnswerSelected = { answer ->
                handleRideTypeAnswer(answer)
            }
        ),

        // 2. How do you usually ride?
        SurveyQuestion(
            questionTitle = R.string.How_do_you_usually_ride,
            answers = listOf(
                SurveyAnswer(
                    answerTitle = R.string.Solo,
                    answerIcon = R.drawable.ic_how_ride_solo,
                    answerId = "solo"
                ),
                SurveyAnswer(
                    answerTitle = R.string.With_friends,
                    answerIcon = R.drawable.ic_how_ride_friends,
                    answerId = "with_friends"
                ),
                SurveyAnswer(
                    answerTitle = R.string.Both,
                    answerIcon = R.drawable.ic_how_ride_both,
                    answerId = "both"
                )
            ),
            questionId = QuestionId.HOW_USUALLY_RIDE.name,
            onAnswerSelected = { answer ->
                handleRideStyleAnswer(answer)
            }
        ),

        // 3. What matters most to you when riding?
        SurveyQuestion(
            questionTitle = R.string.What_matters_most_to_you_when_riding,
            answers = listOf(
                SurveyAnswer(
                    answerTitle = R.string.Discover_new_routes,
                    answerIcon = R.drawable.ic_matters_new_routes,
                    answerId = "discover_routes"
                ),
                SurveyAnswer(
                    answerTitle = R.string.Staying_connected_with_other_riders,
                    answerIcon = R.drawable.ic_matters_connect,
                    answerId = "staying_connected"
                ),
                SurveyAnswer(
                    answerTitle = R.string.Safety__awareness,
                    answerIcon = R.drawable.ic_matters_safty,
                    answerId = "safety_awareness"
                ),
                SurveyAnswer(
                    answerTitle = R.string.Tracking__sharing_my_rides,
                    answerIcon = R.drawable.ic_matters_tracking,
                    answerId = "tracking_sharing"
                )
            ),
            questionId = QuestionId.MATTERS_MOST.name,
            onAnswerSelected = { answer ->
                handleRidePriorityAnswer(answer)
            }
        ),

        // 4. How would you describe your riding experience?
        SurveyQuestion(
            questionTitle = R.string.How_would_you_describe_your_riding_experience,
            answers = listOf(
                SurveyAnswer(
                    answerTitle = R.string.Beginner,
                    answerIcon = R.drawable.ic_experience_beginner,
                    answerId = "beginner"
                ),
                SurveyAnswer(
                    answerTitle = R.string.Intermediate,
                    answerIcon = R.drawable.ic_experience_intermediate,
                    answerId = "intermediate"
                ),
                SurveyAnswer(
                    answerTitle = R.string.Expert,
                    answerIcon = R.drawable.ic_experience_expert,
                    answerId = "expert"
                )
            ),
            questionId = QuestionId.RIDING_EXPERIENCE.name,
            onAnswerSelected = { answer ->
                handleRideLevelAnswer(answer)
            }
        )
    )

    /**
     * Handles the first question. For example, answerId "group_rides" gives RIDE_TYPE.group, sends
     * AccountRegisterRidingType with it, then sets SURVEY_RIDE_TYPE to that constant's name.
     */
    private fun handleRideTypeAnswer(rideTypeAnswer: SurveyAnswer) {
        // The match is on the exact raw string, so an id that differs only by case or spacing
        // falls to the else branch.
        val answer = when (rideTypeAnswer.answerId) {
            "daily_commuting" -> RIDE_TYPE.daily
            "weekend_adventures" -> RIDE_TYPE.weekend
            "long_distance_touring" -> RIDE_TYPE.long_distance
            "group_rides" -> RIDE_TYPE.group
            else -> {
                // Records a non-fatal exception rather than throwing, so a bad id never stops the
                // survey flow.
                Firebase.crashlytics.recordException(IllegalArgumentException("Invalid answer id: ${rideTypeAnswer.answerId} for survey question enjoy ride"))
                // Returning here skips both the event and the property, so neither is written with
                // a missing value.
                return
            }
        }
        
        // Track user event
        AccountRegisterRidingType(answer).track()
        
        // Set user property
        RiserKitEnvironment.current.eventTracker.setProperty(UserProperty.SURVEY_RIDE_TYPE, answer.name)
    }

    /**
     * Handles the second question. Note that "both" maps to RIDE_STYLE.solo_and_friends, not to a
     * constant with the same name as the id.
     */
    private fun handleRideStyleAnswer(rideStyleAnswer: SurveyAnswer) {
        // There are three branches, one for each answer in the second question.
        val answer = when (rideStyleAnswer.answerId) {
            "solo" -> RIDE_STYLE.solo
            "with_friends" -> RIDE_STYLE.friends
            "both" -> RIDE_STYLE.solo_and_friends
            else -> {
                // The message names the question so that reports can be told apart from those of
                // the other handlers.
                Firebase.crashlytics.recordException(IllegalArgumentException("Invalid answer id: ${rideStyleAnswer.answerId} for survey question how usually ride"))
                // Leaves the SURVEY_RIDE_STYLE property as it was for an unknown id.
                return
            }
        }
        
        // Track user event
        AccountRegisterRidingStyle(answer).track()
        
        // Set user property
        RiserKitEnvironment.current.eventTracker.setProperty(UserProperty.SURVEY_RIDE_STYLE, answer.name)
    }

    /**
     * Handles the third question. For example, "tracking_sharing" gives
     * RIDE_PRIORITY.track_and_share, which is sent with AccountRegisterRidingPriority and then
     * stored under SURVEY_RIDE_PRIORITY.
     */
    private fun handleRidePriorityAnswer(ridePriorityAnswer: SurveyAnswer) {
        // The ids here are shortened forms such as "discover_routes", and the list above must use
        // the same spelling.
        val answer = when (ridePriorityAnswer.answerId) {
            "discover_routes" -> RIDE_PRIORITY.routes
            "staying_connected" -> RIDE_PRIORITY.connected
            "safety_awareness" -> RIDE_PRIORITY.safety
            "tracking_sharing" -> RIDE_PRIORITY.track_and_share
            else -> {
                // An unmatched id is reported under the "matters most" label, and no tracking
                // follows.
                Firebase.crashlytics.recordException(IllegalArgumentException("Invalid answer id: ${ridePriorityAnswer.answerId} for survey question matters most"))
                // Exits before both the event and the property update.
                return
            }
        }
        
        // Track user event
        AccountRegisterRidingPriority(answer).track()
        
        // Set user property
        RiserKitEnvironment.current.eventTracker.setProperty(UserProperty.SURVEY_RIDE_PRIORITY, answer.name)
    }

    /**
     * Handles the fourth question. For example, "expert" gives RIDE_LEVEL.expert, which is sent
     * with AccountRegisterRidingLevel and then stored under SURVEY_RIDE_LEVEL.
     */
    private fun handleRideLevelAnswer(rideLevelAnswer: SurveyAnswer) {
        // There are three branches, one for each experience answer above.
        val answer = when (rideLevelAnswer.answerId) {
            "beginner" -> RIDE_LEVEL.beginner
            "intermediate" -> RIDE_LEVEL.intermediate
            "expert" -> RIDE_LEVEL.expert
            else -> {
                // Unknown ids are reported with the "riding experience" label so that they can be
                // traced to this question.
                Firebase.crashlytics.recordException(IllegalArgumentException("Invalid answer id: ${rideLevelAnswer.answerId} for survey question riding experience"))
                // Returns without tracking, the same way as the other three handlers.
                return
            }
        }
        
        // Track user event
        AccountRegisterRidingLevel(answer).track()
        
        // Set user property
        RiserKitEnvironment.current.eventTracker.setProperty(UserProperty.SURVEY_RIDE_LEVEL, answer.name)
    }

}
