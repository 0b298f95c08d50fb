/*
 * Decides which intro step follows an answered survey question and emits it into the view model's
 * state flow, ignoring the emitted string itself. Answers to the enjoy-rides and how-you-ride
 * questions can branch to a social-proof step and stop there. Otherwise the order is ENJOY_RIDES,
 * HOW_USUALLY_RIDE, MATTERS_MOST, RIDING_EXPERIENCE, after which the notification permission check
 * runs. Unknown answer ids are recorded in Crashlytics.
 */
package com.ixrivik.ui.intro

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.ixrivik.R
import app.intro.SurveyAnswer
import kotlinx.coroutines.flow.FlowCollector

class ShowSurveyCollector(
    private val questionId: SurveyQuestions.QuestionId, // Survey question id, used to know which question is being responded
    private val answer: SurveyAnswer?, // Answer to the question, may be null
    private val viewModel: IntroViewModel
) : FlowCollector<String> {

    /**
     * The when covers every QuestionId, since nextQuestion must be assigned on each path that
     * reaches the check below.
     */
    override suspend fun emit(value: String) {
        val nextQuestion: SurveyQuestions.QuestionId?

        when (questionId) {
            SurveyQuestions.QuestionId.ENJOY_RIDES -> {
                if (answer != null) {
                    // Each known answer id maps to a title and quote string pair for the
                    // social-proof step.
                    val socialProofEnjoyRidesStep = when (answer.answerId) {
                        "weekend_adventures" -> IntroViewModel.IntroState.SocialProofEnjoyRidesStep(
                            R.string.Makes_every_weekend_ride_special,
                            R.string.I_use_Riser_to_plan_my_weekend_trips_with_new_scenic_routes_
                        )
                        "long_distance_touring" -> IntroViewModel.IntroState.SocialProofEnjoyRidesStep(
                            R.string.My_go_to_app_for_touring,
                            R.string.RISER_helps_me_stay_organised_when_touring_
                        )
                        "group_rides" -> IntroViewModel.IntroState.SocialProofEnjoyRidesStep(
                            R.string.Best_way_to_stay_connected_with_friends,
                            R.string.With_Risers_group_features_riding_together_is_easy
                        )
                        "daily_commuting" -> IntroViewModel.IntroState.SocialProofEnjoyRidesStep(
                            R.string.Perfect_for_my_everyday_rides,
                            R.string.I_use_Riser_to_track_my_daily_rides_and_I_love_the_statistics_it_provides_
                        )
                        else -> {
                            // An unknown id is recorded and no step is emitted; the return below
                            // still runs, so the flow does not move on to the next question.
                            Firebase.crashlytics.recordException(IllegalArgumentException("Invalid answer id: ${answer.answerId} for survey question enjoy ride"))
                            null
                        }
                    }

                    socialProofEnjoyRidesStep?.let { viewModel.stateFlow.emit(it) }
                    return
                }
                // Reached only when answer is null.
                nextQuestion = SurveyQuestions.QuestionId.HOW_USUALLY_RIDE
            }

            SurveyQuestions.QuestionId.HOW_USUALLY_RIDE -> {
                // For example, "solo" gives the solo title with showFriends false, while "both"
                // gives the trip title with showFriends true.
                val socialProofHowYouRideStep = when (answer?.answerId) {
                    "with_friends", "both" -> R.string.intro_signup_social_proof_how_you_ride_trip_title
                    "solo" -> R.string.intro_signup_social_proof_how_you_ride_trip_title_solo
                    else -> {
                        // A null answer or an unknown id is recorded and falls through to
                        // MATTERS_MOST instead of stopping.
                        Firebase.crashlytics.recordException(IllegalArgumentException("Invalid answer id: ${answer?.answerId} for survey question how you ride"))
                        null
                    }
                }?.let { title ->
                    IntroViewModel.IntroState.SocialProofHowYouRideStep(
                        tripMessage = title,
                        showFriends = answer?.answerId != "solo"
                    )
                }

                if (socialProofHowYouRideStep != null) {
                    viewModel.stateFlow.emit(socialProofHowYouRideStep)
                    return
                }
                nextQuestion = SurveyQuestions.QuestionId.MATTERS_MOST
            }

            SurveyQuestions.QuestionId.MATTERS_MOST -> nextQuestion = SurveyQuestions.QuestionId.RIDING_EXPERIENCE

            // The last question has no successor, so control moves to the notification permission
            // check.
            SurveyQuestions.QuestionId.RIDING_EXPERIENCE -> nextQuestion = null
        }

        if (nextQuestion == null) {
            viewModel.checkNotificationPermission()
        } else {
            viewModel.stateFlow.emit(IntroViewModel.IntroState.SurveyStep(nextQuestion))
        }
    }
}
