/*
 * Hosts the new feed as Compose content inside a fragment and turns each AppAction the feed emits
 * into a screen launch, a sheet, a paywall or a view-model call. onCreateView builds a ComposeView
 * that themes the feed and adds a floating create button, and both the feed callbacks and the
 * button send their actions to handleFeedInteraction. The main view model is scoped to the host
 * activity, while the feed and paywall view models belong to this fragment. onViewCreated must run
 * before a purchase offer is handled, because it creates the paywall launcher and routes purchase
 * results back to a feed refresh. Each resume checks again whether to show the onboarding sheet.
 */
package app.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.location2.SmartSetLauncher
import app.paywall.PaywallCallbackViewModel
import app.paywall.ProWelcomeDialog
import app.tools.OnboardingChecker
import app.tools.OnboardingSheet
import app.viewmodel.PaywallViewModelFactory
import app.viewmodel.ViewModelFactory
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.ixrivik.riserkit.usertracking.userevents.AchievementUserEvent
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent
import com.ixrivik.ui.achievement.AchievementOverviewActivity
import com.ixrivik.ui.bike.BikeActivity
import com.ixrivik.ui.bikeimage.BikeImageSuggestionsActivity
import com.ixrivik.ui.challenge.ChallengeWebActivity
import com.ixrivik.ui.getaway.GetawayActivity
import com.ixrivik.ui.group.GroupNavigator
import com.ixrivik.ui.helmet.HelmetActivity
import com.ixrivik.ui.intercom.IntercomActivity
import com.ixrivik.ui.posting.PostingDetailActivity
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.ui.tripdetail.TripActivity
import com.ixrivik.util.CustomTabsLauncher
import likelist.LikeListBottomSheetFragment
import logging.Logger2 as Logger
import ui.theme.RiserTheme
import viewmodel.MainViewModel

/**
 * Fragment that hosts [fragmentContent] with a ViewCompositionStrategy of
 * DisposeOnViewTreeLifecycleDestroyed so the composed content is properly disposed.
 */
class NewFeedFragment : Fragment() {

    /**
     * Calls requireActivity on every read, so it throws IllegalStateException when the fragment is
     * not attached; the view-model lambdas below read it only when MainViewModel is first created.
     */
    private val requireHostActivity
        get() = requireActivity()

    /**
     * Uses the host activity's store and creation extras, so this instance outlives the fragment
     * and can be shared with anything else that scopes MainViewModel to the same activity; the
     * factory lambda runs only on first access.
     */
    private val infoViewModel: MainViewModel by createViewModelLazy(
        MainViewModel::class,
        { requireHostActivity.viewModelStore },
        { requireHostActivity.defaultViewModelCreationExtras },
        { infoFactory }
    )

    /**
     * A getter, not a stored value: each read builds a new factory, but the lazy view model reads
     * it only once.
     */
    private val infoFactory
        get() = ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)

    /**
     * Scoped to this fragment's own store, so it is cleared only when the fragment itself is
     * destroyed for good, not when its view is recreated.
     */
    private val feedViewModel: NewFeedViewModel by createViewModelLazy(
        NewFeedViewModel::class,
        { viewModelStore },
        { defaultViewModelCreationExtras },
        { feedFactory }
    )

    private val feedFactory
        get() = ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)

    /**
     * Also fragment-scoped; it carries the purchase callback set in onViewCreated and launches the
     * paywall for offers.
     */
    private val paywallViewModel: PaywallCallbackViewModel by createViewModelLazy(
        PaywallCallbackViewModel::class,
        { viewModelStore },
        { defaultViewModelCreationExtras },
        { appFactory }
    )

    /**
     * Needs the application of the attached activity, so creating the paywall view model before
     * attachment throws.
     */
    private val appFactory
        get() = PaywallViewModelFactory(requireActivity().application, RiserKitEnvironment.current)

    /**
     * Assigned in onViewCreated; handling OpenPurchaseOffer before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paywallActivityLauncher: PaywallActivityLauncher

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        // Ties disposal of the composition to the fragment's view lifecycle, so the content is
        // disposed when the view is destroyed rather than when it leaves the window.
        view.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        view.setContent {
            fragmentContent()
        }

        return view
    }

    @Composable
    private fun fragmentContent() {
        // Read once per composition and passed down, so every click handler launches its screens
        // from this activity.
        val activity = requireActivity()
        RiserTheme {
            composeFeedContent(activity)
        }
    }

    @Composable
    private fun composeFeedContent(activity: FragmentActivity) {
        Box(Modifier.fillMaxSize()) {
            // The feed screen gets both view models and reports each user action through this
            // lambda, which forwards it unchanged to the router.
            showFeedScreen(feedViewModel, infoViewModel) { interaction ->
                handleFeedInteraction(activity, interaction)
            }
            // The feed's create control opens the create sheet.
            ExtendedFloatingActionButton(
                text = NewFeedFragmentLambdas.addTextLambda,
                icon = NewFeedFragmentLambdas.addIconLambda,
                onClick = { handleFeedInteraction(activity, AppAction.OpenFeed) },
                modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
            )
        }
    }

    /**
     * Routes navigation/feedback interactions coming from the Compose feed layer into
     * the appropriate Activities or ViewModel actions.
     */
    private fun handleFeedInteraction(activity: FragmentActivity, interaction: AppAction) {
        when (interaction) {
            is AppAction.OpenFeed -> {
                // OpenFeed is the action the floating button sends; it opens the create options
                // sheet instead of navigating anywhere.
                CreateOptionsBottomSheet().showInFragment(this)
            }
            is AppAction.OpenPosting -> {
                PostingDetailActivity.start(activity, interaction.postingId)
            }

            is AppAction.OpenGroupPosting -> {
                GroupNavigator.openGroupPosting(activity, interaction.groupId, interaction.postingId)
            }

            is AppAction.OpenTrip -> {
                TripActivity.launch(
                    activity,
                    interaction.tripId,
                    TripUserEvent.Companion.SOURCE.feed
                )
            }

            is AppAction.OpenBike -> {
                BikeActivity.start(activity, interaction.bikeId)
            }

            is AppAction.OpenUser -> {
                ProfileActivity.start(activity, interaction.userId)
            }

            is AppAction.FollowUser -> {
                // Follow, join group and join challenge stay on this screen and go through the
                // fragment-scoped feed view model instead of opening another screen.
                feedViewModel.followUser(interaction.userId)
            }

            is AppAction.OpenLikeList -> {
                LikeListBottomSheetFragment.show(
                    this,
                    interaction.item
                )
            }

            is AppAction.OpenGroup -> {
                GroupNavigator.openGroupPage(activity, interaction.groupId)
            }

            is AppAction.JoinGroup -> {
                feedViewModel.joinGroup(interaction.groupId, interaction.privacy)
            }

            is AppAction.OpenChallenge -> {
                ChallengeWebActivity.startWithId(activity, interaction.challengeId)
            }

            is AppAction.JoinChallenge -> {
                feedViewModel.joinChallenge(interaction.challengeId)
            }

            is AppAction.OpenProfile -> {
                ChallengeWebActivity.startWithoutId(activity)
            }

            is AppAction.OpenBikeImageSuggestions -> {
                // The safe-call chain gives null both when the suggestions object is missing and
                // when its url is missing.
                val suggestionsUrl = interaction.suggestionsEntry.suggestions?.url
                // Null, empty or whitespace-only urls go to the else branch, which only logs a
                // warning with the entry's gid, so nothing opens for the user.
                if (!suggestionsUrl.isNullOrBlank()) {
                    BikeImageSuggestionsActivity.start(activity, suggestionsUrl)
                } else {
                    Logger.warn(
                        "Cannot open bike image suggestions for gid=%s, missing suggestions url",
                        interaction.suggestionsEntry.gid
                    )
                }
            }

            is AppAction.OpenHelmet -> {
                HelmetActivity.start(activity, interaction.helmetId)
            }

            is AppAction.OpenIntercom -> {
                IntercomActivity.start(activity, interaction.intercomId)
            }

            is AppAction.OpenGetaway -> {
                GetawayActivity.start(
                    activity,
                    interaction.getawayId,
                    null
                )
            }

            is AppAction.OpenPost -> {
                CustomTabsLauncher.openUrl(activity, interaction.link)
            }

            is AppAction.OpenPurchaseOffer -> {
                // Passes the lateinit launcher, so this branch relies on onViewCreated having run;
                // the purchase result comes back through the listener set there.
                paywallViewModel.showPaywallWithOffer(
                    interaction.offerId,
                    IapUserEvent.Companion.SOURCE.feed,
                    paywallActivityLauncher
                )
            }

            is AppAction.OpenAchievements -> {
                AchievementOverviewActivity.start(
                    activity,
                    interaction.userId,
                    AchievementUserEvent.Companion.SOURCE.feed_new_achievement
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the sheet can appear again each time the fragment returns to
        // the foreground, as far as the checker permits.
        showOnboardingSheet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before the listener is set; both are redone for each new view, replacing the
        // previous launcher and listener.
        paywallActivityLauncher = PaywallActivityLauncher(this, paywallViewModel)
        paywallViewModel.listener = (object : PaywallCallbackViewModel.PurchaseCallback {

            override fun onComplete() {
                // After a completed purchase the feed is reloaded first, then the welcome dialog
                // opens.
                feedViewModel.refresh()
                ProWelcomeDialog.show(activity)
            }

            override fun onError() {
                // A failed purchase shows the verification error and leaves the feed as it is.
                PaywallCallbackViewModel.showVerificationError(activity)
            }

            override fun cancel() {
                // Only delegates to the interface's default implementation.
                super.cancel()
            }
        })
    }

    /**
     * Displays the onboarding bottom sheet when the onboarding checker allows it.
     * Returns early when there is no context or the Cardo Connect install state can't be read.
     */
    private fun showOnboardingSheet() {
        // A detached fragment has no context, so it returns without showing anything.
        val fragmentContext = context ?: return
        val cardoInstalled = try {
            // The install check may throw; any exception is logged and the sheet is skipped for
            // this resume instead of falling back to a guessed value.
            SmartSetLauncher.isSmartSetInstalled(fragmentContext)
        } catch (e: Exception) {
            Logger.error(e, "Failed to fetch Cardo Connect install state for onboarding bottom sheet")
            return
        }

        // The checker receives the remote-config switch together with the install state and makes
        // the final decision from both.
        val shouldShow = OnboardingChecker.get(fragmentContext).shouldShow(
            RiserKitEnvironment.current.remoteConfig.isShowCardoConnectOnboardingBottomSheetEnabled(),
            cardoInstalled
        )
        if (shouldShow)
            // Uses the child fragment manager, so the sheet is owned by this fragment rather than
            // by the activity.
            OnboardingSheet.sheet.show(childFragmentManager)
    }
}
