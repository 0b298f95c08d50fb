/*
 * Shows the "how you ride" social-proof step of the intro flow in Compose inside a fragment.
 * onCreateView reads the shared IntroViewModel's introState once. If it is not a
 * SocialProofHowYouRideStep, it records a non-fatal exception to Crashlytics and returns an empty
 * ComposeView. Otherwise the step's trip message resource and showFriends flag go to
 * SocialProofHowYouRideScreen inside RiserTheme, and continue submits the MATTERS_MOST answer with
 * no value.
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
import app.intro.SocialProofHowYouRideScreen
import ui.theme.RiserTheme
import app.viewmodel.ViewModelFactory

class IntroSignUpSocialProofHowYouRideFragment : Fragment() {
    private val viewModel: IntroViewModel by activityViewModels(
        factoryProducer = { createViewModelFactory() },
    )

    @Composable
    private fun renderContent(
        step: IntroViewModel.IntroState.SocialProofHowYouRideStep,
    ) {
        RiserTheme {
            renderReviewInfoCard(step)
        }
    }

    @Composable
    private fun renderReviewInfoCard(step: IntroViewModel.IntroState.SocialProofHowYouRideStep) {
        SocialProofHowYouRideScreen(
            tripMessage = stringResource(step.tripMessage),
            showExtraAvatars = step.showFriends,
            continueClicked = { onMattersMostClick() }
        )
    }

    private fun onMattersMostClick() {
        // Continuing answers MATTERS_MOST with null, since this screen carries no choice to
        // record.
        viewModel.submitSurveyAnswer(SurveyQuestions.QuestionId.MATTERS_MOST, null)
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Read once; step is captured by the composition, so a later state change does not redraw
        // this screen.
        val step = viewModel.introState.value as? IntroViewModel.IntroState.SocialProofHowYouRideStep

        if (step == null) {
            val errorMessage = "Review info is null for social proof how you ride"
            // Recorded rather than thrown, leaving an empty ComposeView on screen.
            Firebase.crashlytics.recordException(IllegalStateException(errorMessage))
            return ComposeView(requireContext())
        }

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, matching the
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
