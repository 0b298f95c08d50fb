/*
 * Shows one signup survey question in Compose. The question is chosen by the survey id held in the
 * SurveyStep state of the activity-scoped IntroViewModel. The selected answer lives in remembered
 * Compose state. On submit, the answer is reported to the view model. It is then submitted either
 * at once or after a rating flow, if one is due at the onboarding enjoy-ride point. If the state
 * is not a SurveyStep, an exception is recorded and an empty view is shown.
 */
package com.ixrivik.ui.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.ixrivik.ui.rating.RatingDialog
import com.ixrivik.ui.rating.RatingScreenChecker
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.intro.SurveyQuestion
import app.intro.SurveyScreen
import ui.theme.RiserTheme
import app.viewmodel.ViewModelFactory

/**
 * Survey screen in signup flow
 */
class IntroSignUpSurveyFragment : Fragment() {

    /**
     * Scoped to the activity, so this fragment reads and changes the same IntroViewModel and intro
     * state as other fragments that obtain it through activityViewModels.
     */
    private val viewModel by activityViewModels<IntroViewModel> { createViewModelFactory() }

    private fun createViewModelFactory(): ViewModelProvider.Factory = ViewModelFactory(
        RiserClient.instance,
        RiserKitEnvironment.current
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Only a SurveyStep state carries a survey id; any other state, or a null survey, gives
        // null here.
        val surveyInfo = (viewModel.introState.value as? IntroViewModel.IntroState.SurveyStep)?.survey
        if (surveyInfo == null) {
            Firebase.crashlytics.recordException(IllegalStateException("Survey is null and intro state was ${viewModel.introState.value}"))
            return ComposeView(requireContext())
        }
        // Matches the question whose questionId equals the enum name of the survey id; first
        // throws NoSuchElementException if none matches.
        val question = SurveyQuestions.questions.first { it.questionId == surveyInfo.name }
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, which
            // ties it to the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                renderSurveyWithTheme(question, this@IntroSignUpSurveyFragment, surveyInfo)
            }
        }
    }

    @Composable
    private fun renderSurveyWithTheme(question: SurveyQuestion, fragment: IntroSignUpSurveyFragment, questionId: SurveyQuestions.QuestionId?) {
        RiserTheme {
            renderSurveyContent(question, fragment, questionId)
        }
    }

    @Composable
    private fun renderSurveyContent(question: SurveyQuestion, fragment: IntroSignUpSurveyFragment, questionId: SurveyQuestions.QuestionId?) {
        val question1 = question
        val fragmentInstance = fragment
        val questionAgain = questionId
        // Starts with no answer selected; remember keeps the choice across recompositions but not
        // when the view is recreated.
        val answerIdState = remember { mutableStateOf<String?>(null) }
        SurveyScreen(
            surveyQuestion = question1,
            answerId = answerIdState.value,
            onAnswerSelected = { answerId -> storeAnswer(answerIdState, answerId) }
        ) {
            // Trailing lambda given to SurveyScreen; it runs submitAnswer with whatever answer id
            // answerIdState holds at that moment.
            submitAnswer(fragmentInstance, question1, answerIdState, questionAgain)
        }
    }

    private fun storeAnswer(answerIdState: MutableState<String?>, answerId: String) {
        answerIdState.value = answerId
    }

    private fun submitAnswer(fragment: IntroSignUpSurveyFragment, question: SurveyQuestion, answerIdState: MutableState<String?>, questionId: SurveyQuestions.QuestionId?) {
        val viewModel = fragment.viewModel
        // first throws NoSuchElementException if no answer has been stored yet or the stored id
        // matches none of the question's answers.
        val answer = question.answers.first { it.answerId == answerIdState.value }
        viewModel.notifySurveyAnswer(question, answer)

        // Check for rating opportunity
        fragment.activity?.let { activity ->
            if (RatingDialog.shouldShowRating(activity, RatingScreenChecker.RatingConfig.RatingPoint.OnboardingEnjoyRide)) {
                // When a rating is due, submission waits for the rating flow's completion
                // callback; otherwise it happens at once. Without an attached activity nothing is
                // submitted. Both branches look the answer up again with firstOrNull.
                RatingDialog.launchRatingFlow(activity, RatingScreenChecker.RatingConfig.RatingPoint.OnboardingEnjoyRide) {
                    // After rating, proceed with the flow
                    viewModel.submitSurveyAnswer(questionId, question.answers.firstOrNull { it.answerId == answerIdState.value })
                }
            } else {
                viewModel.submitSurveyAnswer(questionId, question.answers.firstOrNull { it.answerId == answerIdState.value })
            }
        }
    }
}
