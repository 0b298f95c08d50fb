/*
 * Shows the "enjoy rides" social-proof step of the intro flow in Compose inside a fragment.
 * onCreateView reads the shared IntroViewModel's introState once. If it is not a
 * SocialProofEnjoyRidesStep, it records a non-fatal exception to Crashlytics and returns an empty
 * ComposeView. Otherwise the step's header and message string resources go to SocialProofScreen
 * inside RiserTheme, and continue submits the ENJOY_RIDES answer, leaving what comes next to the
 * view model.
 */
package com.ixrivik.ui.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.intro.SocialProofScreen
import ui.theme.RiserTheme
import app.viewmodel.ViewModelFactory

class IntroSignUpSocialProofFragment : Fragment() {
    private val viewModel: IntroViewModel by activityViewModels(
        factoryProducer = { createViewModelFactory() },
    )

    @Composable
    private fun renderContent(
        step: IntroViewModel.IntroState.SocialProofEnjoyRidesStep,
    ) {
        RiserTheme {
            renderReviewHeaderCard(step)
        }
    }

    @Composable
    private fun renderReviewHeaderCard(step: IntroViewModel.IntroState.SocialProofEnjoyRidesStep) {
        SocialProofScreen(
            reviewHeaderText = stringResource(step.header),
            reviewBodyText = stringResource(step.message),
            continueClicked = { onEnjoyRidesClick() }
        )
    }

    private fun onEnjoyRidesClick() {
        // Passes null as the answer because continuing only acknowledges the screen and carries no
        // choice.
        viewModel.submitSurveyAnswer(SurveyQuestions.QuestionId.ENJOY_RIDES, null)
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A single snapshot: step is captured by the composition, so later introState changes do
        // not update this screen.
        val step = viewModel.introState.value as? IntroViewModel.IntroState.SocialProofEnjoyRidesStep

        if (step == null) {
            val errorMessage = "Review header is null for social proof"
            // Recorded rather than thrown, so the user sees a blank view instead of a crash.
            Firebase.crashlytics.recordException(IllegalStateException(errorMessage))
            return ComposeView(requireContext())
        }

        return ComposeView(requireContext()).apply {
            // Disposes the composition with the view tree's lifecycle, which follows the
            // fragment's view and not the fragment itself.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                renderContent(step)
            }
        }
    }
}
