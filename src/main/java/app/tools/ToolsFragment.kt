package app.tools

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.ToolsFragmentBinding
import app.datasource.RiserClient
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.format.getUserType
import app.location2.SmartSetLauncher
import app.location2.UserAccessGate
import logging.Logger2
import app.paywall.PaywallCallbackViewModel
import app.paywall.ProWelcomeDialog
import app.viewmodel.PaywallViewModelFactory
import app.viewmodel.ViewModelFactory
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.customercenter.ShowCustomerCenter
import com.ixrivik.R
import com.ixrivik.customeview.ToolsEntry
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.riserkit.usertracking.userevents.AchievementUserEvent
import com.ixrivik.riserkit.usertracking.userevents.CustomerCenterShow
import com.ixrivik.riserkit.usertracking.userevents.FeedbackShow
import com.ixrivik.riserkit.usertracking.userevents.FollowUserEvent
import com.ixrivik.riserkit.usertracking.userevents.FriendInvite
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent
import com.ixrivik.riserkit.usertracking.userevents.SupportShow
import com.ixrivik.riserkit.usertracking.userevents.VoucherUserEvent
import com.ixrivik.ui.achievement.AchievementOverviewActivity
import com.ixrivik.ui.bike.BikeActivity
import com.ixrivik.ui.bonusclub.BonusClubWebActivity
import com.ixrivik.ui.debug.DebugActivity
import com.ixrivik.ui.garage.GarageActivity
import com.ixrivik.ui.getaway.GetawayIntroActivity
import com.ixrivik.ui.group.GroupNavigator
import com.ixrivik.ui.offlineMap.OfflineMapsOverviewActivity
import com.ixrivik.ui.referral.ReferralActivity
import com.ixrivik.ui.settings.SettingsActivity
import com.ixrivik.ui.statistics.StatisticsActivity
import com.ixrivik.ui.tripphoto.UserTripPhotosActivity
import com.ixrivik.ui.voucher.VoucherDialogLauncher
import com.ixrivik.util.SupportFileProvider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import viewmodel.MainViewModel

class ToolsFragment : Fragment() {

    private var binding: ToolsFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; touching it after the view is destroyed
     * throws.
     */
    private val b get() = binding!!


    private val toolsViewModel: MainViewModel by activityViewModels { buildToolsViewModelFactory() }

    private lateinit var paywallActivityLauncher: PaywallActivityLauncher

    private val paywallViewModel:
            PaywallCallbackViewModel by viewModels { createPaywallFactory() }

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment reaches STARTED.
     */
    private val customerCenterLauncher = registerForActivityResult(ShowCustomerCenter()) {
        Logger2.info("customer_center result: $it")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ToolsFragmentBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold on to the destroyed view hierarchy while
        // it sits on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindWindowInsets()


        // Created in onViewCreated so it exists before any entry that opens the paywall can be
        // tapped.
        paywallActivityLauncher = PaywallActivityLauncher(this, paywallViewModel)

        // Purchase results arrive through the view model, so the callback works after a
        // recreation. A success shows the welcome dialog and a failure shows the paywall dialog
        // again.
        paywallViewModel.listener = object : PaywallCallbackViewModel.PurchaseCallback {
            override fun onComplete() {
                ProWelcomeDialog.show(activity)
            }

            override fun onError() {
                PaywallCallbackViewModel.showVerificationError(activity)
            }
        }

        // Without a cached user id, no click listeners are attached and no state is observed, so
        // every entry stays inert.
        val userId = RiserKitEnvironment.current.cachedUserId

        if (userId != null) {
            setupClickListeners(userId)
            observeState()
        }
    }


    private fun buildToolsViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    private fun observeState() {
        // Collectors run on the view lifecycle and only while STARTED, so binding access inside
        // them always has a live view and stops when the view goes away.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                toolsViewModel.userFlow.collectLatest { user ->
                    val isProActive = user?.getUserType().let {
                        it == UserType.PRO || it == UserType.AMBASSADOR
                    }

                    b.becomePro.visibility = if (isProActive) View.GONE else View.VISIBLE

                    user?.let {
                        b.userIcon.setUserId(it.id)
                    }

                    b.textOne.visibility = if (isProActive) View.GONE else View.VISIBLE
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                toolsViewModel.accountTypeFlow.collectLatest { data ->
                    b.userIcon.setUser(data.first, data.second)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The click listener is reset on every emission so a tap always opens the bike
                // from the latest value, and it is cleared when no bike has a service.
                toolsViewModel.bikeWithService.collectLatest { bike ->
                    b.entryTwo.visibility = if (bike != null) View.VISIBLE else View.GONE
                    if (bike != null) {
                        b.entryTwo.setOnClickListener {
                            BikeActivity.start(requireContext(), bike.id)
                        }
                    } else {
                        b.entryTwo.setOnClickListener(null)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                toolsViewModel.groupInviteCount.collectLatest { inviteCount ->
                    Logger2.info("Number of group invites: $inviteCount")
                    b.entrySix.setBadgeCount(inviteCount)
                }
            }
        }
    }

    private fun setupClickListeners(userId: Long) {
        b.entrySix.setOnClickListener {
            GroupNavigator.openGroupList(requireContext())
        }

        // The badge anchors to the title of the group entry, which shows the count of pending
        // group invites.
        b.entrySix.setBadgeAnchor(ToolsEntry.BadgeAnchor.TITLE)

        b.entryOne.setOnClickListener {
            AchievementOverviewActivity.start(requireContext(), userId, AchievementUserEvent.Companion.SOURCE.more)
        }

        b.entryNine.setOnClickListener {
            // The lambda lets the statistics screen route to the subscription paywall.
            StatisticsActivity.launch(requireContext(), userId) {
                openSubscription()
            }
        }

        b.entrySeven.setOnClickListener {
            activity?.let { openOfflineMaps(it) }
        }

        b.entryEight.setOnClickListener {
            UserTripPhotosActivity.start(requireContext(), userId)
        }

        b.entryFive.setOnClickListener {
            activity?.let { GetawayIntroActivity.start(it) }
        }

        b.textFour.setOnClickListener {
            openSupport()
        }

        b.textFive.setOnClickListener {
            openReferral()
        }

        b.typeText.setOnClickListener {
            activity?.let { SettingsActivity.start(it) }
        }

        b.textThree.setOnClickListener {
            sendFeedbackEmail()
        }

        b.becomePro.setOnClickListener {
            openSubscription()
        }

        b.textOne.setOnClickListener {
            showVoucherDialog()
        }

        // Subscription settings open RevenueCat's Customer Center.
        b.textSix.setOnClickListener {
            EventTracker2.track(CustomerCenterShow.INSTANCE)
            customerCenterLauncher.launch(Unit)
        }
        // Visibility follows remote config, which is read once when the listeners are set up.
        b.textSix.visibility = if (RiserKitEnvironment.current.remoteConfig.isShowRevenueCatCustomerCenterEnabled())
            View.VISIBLE else View.GONE

        // The debug entry stays hidden.
        b.textTwo.visibility = View.GONE
        b.textTwo.setOnClickListener {
            DebugActivity.start(requireContext())
        }

        b.entryFour.setOnClickListener {
            activity?.let { GarageActivity.start(it, userId) }
        }

        b.entryThree.setOnClickListener {
            BonusClubWebActivity.start(requireContext())
        }

        b.userCard.root.setOnClickListener {
            BonusClubWebActivity.start(requireContext())
        }

        b.profileLayout.setOnClickListener {
            // When the companion app is installed, its launcher intent is opened. If that intent
            // cannot be resolved, the tap does nothing, and the info dialog is shown only when the
            // app is absent.
            if (SmartSetLauncher.isSmartSetInstalled(requireContext())) {
                val launchIntent = requireContext().packageManager
                    .getLaunchIntentForPackage("com.cardo.smartset")
                if (launchIntent != null) startActivity(launchIntent)
            } else {
                UserInfoDialog.show(childFragmentManager)
            }
        }
    }

    /**
     * The host activity must be an AppCompatActivity, or the cast throws.
     */
    private fun showVoucherDialog() =
        VoucherDialogLauncher.VoucherRedeemDialogCompanion.show(
            requireActivity() as AppCompatActivity,
            VoucherUserEvent.Companion.SOURCE.code,
        )

    private fun launchPaywall(source: IapUserEvent.Companion.SOURCE) {
        paywallViewModel.showPaywall(source, paywallActivityLauncher)
    }

    private fun bindWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(b.scrollView) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin += systemBars.top
            }
            // The listener removes itself after the first pass, so the top margin is increased by
            // the status bar height only once. Without this, every later inset dispatch would add
            // the height again: a 24px bar would push a 16px margin to 40, then 64, and so on.
            ViewCompat.setOnApplyWindowInsetsListener(view, null)
            // Consuming the insets keeps the scroll view's children from also applying the system
            // bar padding.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun openOfflineMaps(context: Context) {
        val userType = RiserKitEnvironment.current.userType
        // The gate decides between the paywall and the offline maps screen. The denied branch
        // records offline_map as the paywall source.
        userType.checkAccess(
            point = UserAccessGate.GatedPoint.OfflineMaps,
            showProConversionScreen = { launchPaywall(IapUserEvent.Companion.SOURCE.offline_map) },
            continueWithoutScreen = { OfflineMapsOverviewActivity.start(context) },
        )
    }

    private fun openSubscription() {
        val userType = RiserKitEnvironment.current.userType
        userType.checkAccess(
            point = UserAccessGate.GatedPoint.Subscription,
            showProConversionScreen = { launchPaywall(IapUserEvent.Companion.SOURCE.more) },
            continueWithoutScreen = { launchPaywall(IapUserEvent.Companion.SOURCE.more) },
        )
    }

    private fun createPaywallFactory() = PaywallViewModelFactory(
        requireActivity().application,
        RiserKitEnvironment.current,
    )

    private fun sendFeedbackEmail() {
        EventTracker2.track(FeedbackShow.INSTANCE)
        // A failure to build the attachment is logged and the mail is still sent without it.
        val feedbackUri = try {
            FileProvider.getUriForFile(
                requireContext(),
                getString(R.string.fileprovider),
                SupportFileProvider.createSupportZip(requireContext())
            )
        } catch (ex: Exception) {
            Logger2.error(ex, "Failed to generate support file")
            null
        }
        val intent = Intent(Intent.ACTION_SEND).apply {
            // Limits the chooser to mail-capable apps.
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@help.example"))
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.RISER_Feedback))
            // Read permission is granted only when a file is attached, so the mail app can open
            // the content URI.
            if (feedbackUri != null) {
                putExtra(Intent.EXTRA_STREAM, feedbackUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
        // If no app can handle the mail intent, nothing happens instead of throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            requireActivity().startActivity(intent)
        }
    }

    fun openReferral() {
        // Returns silently when the fragment is detached. The event is tracked only when the
        // screen actually opens.
        val context = activity ?: return
        EventTracker2.track(FriendInvite(FollowUserEvent.Companion.SOURCE.more, null))
        ReferralActivity.start(context)
    }

    private fun openSupport() {
        EventTracker2.track(SupportShow.INSTANCE)
        // The support event is tracked before the context check, so it is counted even when the
        // fragment is detached and no tab opens.
        val ctx = context ?: return
        val customTabsIntent = CustomTabsIntent.Builder().apply {
            setToolbarColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
            setSecondaryToolbarColor(ContextCompat.getColor(ctx, R.color.colorPrimaryDark))
            setStartAnimations(ctx, R.anim.enter_from_right, R.anim.exit_to_left)
            // The exit animations mirror the start ones, so the tab slides back out the way it
            // came in.
            setExitAnimations(ctx, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        }.build()
        customTabsIntent.launchUrl(requireActivity(), Uri.parse("https://help.example/support"))
    }
}
