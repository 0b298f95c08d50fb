/*
 * Runs the intro, login and sign-up flow in one fragment container, driven by the `introState`
 * flow of `IntroViewModel`. `observeState` maps each emitted state to a fragment, a tag from
 * `getStateName` and an analytics event from `trackEvent`, and `replaceFragment` swaps the screen
 * unless that tag is already shown. `FinishedStep` instead forwards the launch intent to
 * `MainActivity` and closes this activity. Back presses, voucher links from `onNewIntent` and
 * voucher offers all act on whichever fragment is currently in the container. The launch intent is
 * also checked for a deep link, which is passed to the view model.
 */
package com.ixrivik.ui.intro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.FragmentContainerBinding
import app.datasource.RiserClient
import app.ui.trackDeeplink
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.intro.IntroHowToRouteFragment
import app.intro.IntroHowToStatisticsFragment
import app.intro.IntroSignUpAddBikeFragment
import app.intro.IntroSignUpGoalFragment
import app.intro.IntroSignUpInterestsFragment
import app.intro.IntroSignUpNotificationFragment
import app.intro.IntroSignUpProfileLoadingFragment
import app.intro.IntroSignUpReferralFragment
import app.intro.IntroSignUpRevenuecatPurchaseFragment
import app.intro.IntroSignUpWelcomeFragment
import app.intro.InitialLoadingFragment
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.AccountLoginCancel
import com.ixrivik.riserkit.usertracking.userevents.AccountLoginPasswordShow
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterCancel
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterPasswordShow
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterShowCustomizingExperience
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterShowGarage
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterShowIAP
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterShowInterests
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterShowMoreAboutUser
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterShowNewsletterSettings
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterShowNotificationSettings
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterShowPersonalizationRoutes
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterShowPersonalizationStatistics
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterShowReviews
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterShowRiderFeedback
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterShowRidingLevel
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterShowRidingPriority
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterShowRidingStyle
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterShowRidingType
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterShowSeasonGoal
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterShowWelcome
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterShowWelcomeReferral
import com.ixrivik.riserkit.usertracking.userevents.AccountSignInEmailShow
import com.ixrivik.riserkit.usertracking.userevents.AccountSignInOptionsShow
import com.ixrivik.riserkit.usertracking.userevents.UserEvent
import com.ixrivik.ui.MainActivity
import com.ixrivik.ui.intro.IntroViewModel.IntroState
import com.ixrivik.ui.voucher.VoucherDialogLauncher.VoucherRedeemListener
import com.ixrivik.util.FirebaseDeepLinkCreator
import com.ixrivik.util.FirebaseTokenWorker
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2

class IntroActivity : AppCompatActivity(), VoucherRedeemListener {

    companion object Launcher {

        /**
         * Reuses the caller's intent, keeping its data and extras, but retargets it at this
         * activity; without one, a plain intent is built. The flags clear the existing task, so
         * the intro becomes the only activity, and they allow starting from a non-activity
         * context.
         */
        fun start(context: Context, startIntent: Intent? = null) {
            val introIntent = startIntent?.apply {
                setClass(context, IntroActivity::class.java)
            } ?: Intent(context, IntroActivity::class.java)
            // Assignment replaces, rather than adds to, any flags the passed intent already had.
            introIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(introIntent)
        }

    }

    /**
     * Created lazily through the factory on first access and scoped to this activity, so the flow
     * state survives configuration changes.
     */
    private val viewModelInstance: IntroViewModel by viewModels { createViewModelFactory() }
    /**
     * Set in onCreate before collection can start; launchMain forwards this intent, so the
     * original launch data reaches the main screen.
     */
    private lateinit var startIntent: Intent
    private lateinit var binding: FragmentContainerBinding

    //region ------------------------------ Navigation -------------------------------------------------------------

    override fun onRedeemOffer(offerId: String) {
        // The lookup uses the "purchase" tag that getStateName gives StartStep; if that fragment
        // is not attached, the offer is dropped.
        val purchaseFragment =
            supportFragmentManager.findFragmentByTag("purchase") as? IntroSignUpRevenuecatPurchaseFragment
        purchaseFragment?.openRevenueCatOffer(offerId = offerId)
    }

    /**
     * The result is used as the fragment tag, and also as the identity check in replaceFragment,
     * so two states with the same tag would never replace each other's screen.
     */
    private fun getStateName(state: IntroState): String = when (state) {
        is IntroState.StoryLoginOrSignUpStep -> "storyLoginOrSignUp"
        is IntroState.LoginOrSignUpStep -> "loginOrSignUp"
        is IntroState.LoginEmailStep -> "loginEmail"
        is IntroState.SignUpEmailStep -> "signUpEmail"
        IntroState.InterestsStep -> "addbike"
        IntroState.FinishedStep -> "authFinish"
        IntroState.SkipBikeStep -> "goal"
        IntroState.NewsletterStep -> "interests"
        is IntroState.NameStep -> "name"
        IntroState.NotificationPermissionStep -> "notification"
        IntroState.WelcomeStep -> "welcome"
        // This tag is looked up in onRedeemOffer to find the purchase fragment, so renaming it
        // stops offers from reaching that fragment.
        IntroState.StartStep -> "purchase"
        IntroState.PlaceholderStep -> "newsletter"
        IntroState.WelcomeAfterPurchaseStep -> "welcomeReferral"
        is IntroState.SurveyStep -> "survey" + state.survey.name
        IntroState.LoadingStep -> "profileLoading"
        is IntroState.SocialProofEnjoyRidesStep -> "socialProof"
        is IntroState.SocialProofHowYouRideStep -> "socialProofHowYouRide"
        IntroState.ContinueEmailStep -> "ContinueEmail"
        IntroState.HowToRouteStep -> "howToRoute"
        IntroState.HowToStatisticsStep -> "howToStatistics"
        // replaceFragment compares against this tag to choose the fade-in animation when leaving
        // the loading screen.
        IntroState.InitialStep -> "initalLoading"
    }

    /**
     * The when expressions here, in getStateName and in trackEvent have no else branch, so adding
     * an IntroState subtype forces all three to be updated.
     */
    private fun observeState() {
        lifecycleScope.launch {
            // Collection stops when the activity goes below STARTED and restarts on the next
            // start; a state handled again hits the tag check in replaceFragment and keeps the
            // current screen, while trackEvent still runs for it.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelInstance.introState.collectLatest { state ->
                    val fragment = when (state) {
                        is IntroState.StoryLoginOrSignUpStep -> LoginOrSignUpFragment()
                        is IntroState.LoginOrSignUpStep -> LoginOrSignUpFragment()
                        IntroState.ContinueEmailStep -> IntroContinueEmailFragment()
                        IntroState.InterestsStep -> IntroSignUpAddBikeFragment()
                        IntroState.SkipBikeStep -> IntroSignUpGoalFragment()
                        IntroState.NewsletterStep -> IntroSignUpInterestsFragment()
                        is IntroState.NameStep -> IntroSignUpNameInfoFragment()
                        IntroState.NotificationPermissionStep -> IntroSignUpNotificationFragment()
                        IntroState.PlaceholderStep -> IntroSignUpNewsletterFragment()
                        IntroState.StartStep -> IntroSignUpRevenuecatPurchaseFragment()
                        IntroState.WelcomeStep -> IntroSignUpWelcomeFragment()
                        IntroState.WelcomeAfterPurchaseStep -> IntroSignUpReferralFragment()
                        // Returning here skips both the fragment swap and event tracking for the
                        // final state.
                        IntroState.FinishedStep -> {
                            launchMain()
                            return@collectLatest
                        }

                        is IntroState.LoginEmailStep -> IntroEmailLoginFragment()
                        is IntroState.SignUpEmailStep -> IntroEmailSignUpFragment()
                        is IntroState.SurveyStep -> IntroSignUpSurveyFragment()
                        IntroState.LoadingStep -> IntroSignUpProfileLoadingFragment()
                        is IntroState.SocialProofEnjoyRidesStep -> IntroSignUpSocialProofFragment()
                        is IntroState.SocialProofHowYouRideStep -> IntroSignUpSocialProofHowYouRideFragment()
                        IntroState.HowToRouteStep -> IntroHowToRouteFragment()
                        IntroState.HowToStatisticsStep -> IntroHowToStatisticsFragment()
                        IntroState.InitialStep -> InitialLoadingFragment()
                    }
                    // A new fragment instance is built on every emission, even when
                    // replaceFragment discards it because the tag is already shown.
                    replaceFragment(fragment, getStateName(state))
                    trackEvent(state)
                }
            }
        }
    }

    /**
     * The token worker is scheduled again before the handoff. finish removes the intro from the
     * back stack, so back from the main screen does not return here.
     */
    private fun launchMain() {
        FirebaseTokenWorker.schedule()
        startIntent.setClass(this@IntroActivity, MainActivity::class.java)
        startActivity(startIntent)
        finish()
    }

    private fun registerBackHandler() {
        // The callback is always enabled, so it takes every back press; for fragments not listed
        // below, such as the survey or purchase screens, the press is consumed and nothing
        // happens.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when (binding.fragmentContainer.getFragment<Fragment>()) {
                    is IntroContinueEmailFragment -> viewModelInstance.showIntro()
                    is IntroEmailSignUpFragment -> {
                        // The cancel event is recorded before the view model returns to the intro
                        // screen.
                        EventTracker2.track(AccountRegisterCancel.INSTANCE)
                        viewModelInstance.showIntro()
                    }
                    is IntroEmailLoginFragment -> {
                        EventTracker2.track(AccountLoginCancel.INSTANCE)
                        viewModelInstance.showIntro()
                    }
                    is LoginOrSignUpFragment -> this@IntroActivity.finish()
                }
            }
        })
    }
    //endregion ------------------------------------------------------------------------------------------------------

    //region ---------------------------- Event Tracking -----------------------------------------------------------

    private fun trackEvent(state: IntroState) {
        // Maps each state to at most one "show" event; both login-or-sign-up variants share the
        // same event.
        val event: UserEvent? = when (state) {
            is IntroState.LoginOrSignUpStep -> AccountSignInOptionsShow.INSTANCE
            is IntroState.StoryLoginOrSignUpStep -> AccountSignInOptionsShow.INSTANCE
            is IntroState.LoginEmailStep -> AccountLoginPasswordShow.INSTANCE
            is IntroState.SignUpEmailStep -> AccountRegisterPasswordShow.INSTANCE
            IntroState.InterestsStep -> AccountRegisterShowGarage.INSTANCE
            IntroState.SkipBikeStep -> AccountRegisterShowSeasonGoal.INSTANCE
            IntroState.NewsletterStep -> AccountRegisterShowInterests.INSTANCE
            is IntroState.NameStep -> AccountRegisterShowMoreAboutUser.INSTANCE
            IntroState.NotificationPermissionStep -> AccountRegisterShowNotificationSettings.INSTANCE
            IntroState.ContinueEmailStep -> AccountSignInEmailShow.INSTANCE
            IntroState.StartStep -> AccountRegisterShowIAP.INSTANCE
            IntroState.WelcomeStep -> AccountRegisterShowWelcome.INSTANCE
            IntroState.WelcomeAfterPurchaseStep -> AccountRegisterShowWelcomeReferral.INSTANCE
            IntroState.PlaceholderStep -> AccountRegisterShowNewsletterSettings.INSTANCE
            is IntroState.SurveyStep -> {
                // Exhaustive over the four question ids, so a new question needs its own event
                // here.
                when (state.survey) {
                    SurveyQuestions.QuestionId.ENJOY_RIDES -> AccountRegisterShowRidingType.INSTANCE
                    SurveyQuestions.QuestionId.MATTERS_MOST -> AccountRegisterShowRidingPriority.INSTANCE
                    SurveyQuestions.QuestionId.RIDING_EXPERIENCE -> AccountRegisterShowRidingLevel.INSTANCE
                    SurveyQuestions.QuestionId.HOW_USUALLY_RIDE -> AccountRegisterShowRidingStyle.INSTANCE
                }
            }

            IntroState.LoadingStep -> AccountRegisterShowCustomizingExperience.INSTANCE
            IntroState.HowToStatisticsStep -> AccountRegisterShowPersonalizationStatistics.INSTANCE
            IntroState.HowToRouteStep -> AccountRegisterShowPersonalizationRoutes.INSTANCE
            is IntroState.SocialProofEnjoyRidesStep -> AccountRegisterShowReviews.INSTANCE
            is IntroState.SocialProofHowYouRideStep -> AccountRegisterShowRiderFeedback.INSTANCE
            // The finished and initial loading states record nothing; a null event is skipped
            // below.
            IntroState.FinishedStep -> null
            IntroState.InitialStep -> null
        }

        event?.also {
            EventTracker2.track(event)
        }
    }

    //endregion ------------------------------------------------------------------------------------------------------

    //region ---------------------------- Activity / Fragment Lifecycle ---------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window is drawn edge to edge from the first frame.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // binding must be assigned before observeState and registerBackHandler, since both read
        // binding.fragmentContainer.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_intro_authentication)
        startIntent = intent
        FirebaseTokenWorker.schedule()
        observeState()
        registerBackHandler()
        // Deep-link handling runs in its own coroutine, in parallel with state collection; any
        // state it triggers arrives through the same flow.
        checkInitialDeepLink(intent)
    }

    /**
     * Handles intents delivered to this already-running activity; startIntent is not updated here.
     */
    override fun onNewIntent(intent: Intent) {
        Logger2.log("onNewIntent ${intent.data}")
        super.onNewIntent(intent)

        // A URI with no data string is ignored.
        intent.dataString?.also {
            // Takes the last path segment, e.g. "app/entervoucher" gives "entervoucher"; contains
            // also matches longer segments that include it.
            val path = it.substringAfterLast("/")
            if (path != null) {
                if (path.contains("entervoucher")) {
                    (binding.fragmentContainer.getFragment<Fragment>() as? IntroSignUpRevenuecatPurchaseFragment)?.showVoucherRedeemDialog()
                }
            }
        }

    }

    /**
     * Sends the flow back to the welcome state, which observeState then turns into the welcome
     * fragment.
     */
    fun onRetryRequested() {
        viewModelInstance.showWelcome()
    }

    private fun replaceFragment(fragment: Fragment, tag: String) {
        val fragmentTag = tag
        // An empty container has a null tag, which never equals the non-null state tag, so the
        // first fragment is always added.
        if (fragmentTag == binding.fragmentContainer.getFragment<Fragment>()?.tag) {
            // The fragment for this tag is already displayed
            return
        }
        val initialFragmentTag = getStateName(IntroState.InitialStep)
        // Leaving the initial loading screen fades the new fragment in
        if (initialFragmentTag == binding.fragmentContainer.getFragment<Fragment>()?.tag) {
            // Leaving the initial loading screen fades the new fragment in instead of sliding it;
            // the exit and pop animations match the default case.
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.enter_alpha,
                    R.anim.exit_to_left,
                    R.anim.enter_alpha,
                    R.anim.exit_to_right
                )
                replace(binding.fragmentContainer.id, fragment, fragmentTag)
                // Reordering lets the fragment manager optimise the replace; no back-stack entry
                // is added, so back navigation goes through registerBackHandler and the view
                // model.
                setReorderingAllowed(true)
                // commit schedules the transaction rather than running it at once, so the
                // container still shows the old fragment right after this call.
                commit()
            }
            return
        }
        // Default transition: the new screen slides in from the right and the old one slides out
        // to the left.
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )

            replace(binding.fragmentContainer.id, fragment, fragmentTag)
            setReorderingAllowed(true)
            commit()
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // The view model receives the shared client instance and the current environment through
        // this factory.
        return ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    //endregion ------------------------------------------------------------------------------------------------------

    private fun checkInitialDeepLink(intent: Intent){
        lifecycleScope.launch {
            // When no deep link is found the coroutine ends without tracking anything or changing
            // state.
            val deepLinkResult = FirebaseDeepLinkCreator.checkDeepLink(this@IntroActivity, intent) ?: return@launch
            trackDeeplink(deepLinkResult.deepLinkObject, deepLinkResult.campaign)
            // Tracking happens before the view model acts on the link, so the event is recorded
            // even if handling changes the screen.
            viewModelInstance.handleDeepLink(deepLinkResult.deepLinkObject)
        }
    }
}
