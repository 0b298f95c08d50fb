/*
 * Presents a dialog-styled tracking control sheet whose buttons report tracking actions to a
 * TrackingListener and then close the sheet with a fade. The TrackingState passed through
 * arguments decides which buttons are shown and whether the sheet closes itself after a timed
 * progress countdown. Flows from the activity-scoped QuanomexViewModel and from
 * TrackingControllerViewModel drive the QuanoMex create/stop buttons and the nearby pack rides
 * row. The live tracking switch deletes an existing share link, or creates and shares a new one
 * when the user's access is granted and opens the paywall otherwise. Window colours and insets are
 * set in onStart and onViewCreated.
 */
package app.tracking

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent
import com.ixrivik.riserkit.usertracking.userevents.LiveTrackingCreate
import com.ixrivik.riserkit.usertracking.userevents.LiveTrackingDelete
import com.ixrivik.riserkit.usertracking.userevents.LiveTrackingShare
import com.ixrivik.riserkit.usertracking.userevents.QuanomexJoin
import com.ixrivik.riserkit.usertracking.userevents.QuanomexLeave
import com.ixrivik.riserkit.usertracking.userevents.QuanomexUserEvent
import com.ixrivik.util.SystemShareHelper
import app.ui.NavigationAudioSettingsSheet
import app.ui.showActivityThrowable
import app.ui.showFragmentThrowable
import app.location2.BatteryInfo
import app.location2.UserAccessGate
import app.binding.AbstractLayoutBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2 as Logger
import viewmodel.QuanomexViewModel
import app.paywall.PaywallCallbackViewModel
import app.paywall.ProWelcomeDialog
import app.datasource.RiserClient
import app.repository.Resource
import app.environment.RiserKitEnvironment
import app.environment.track as trackEvent
import app.viewmodel.PaywallViewModelFactory
import app.viewmodel.ViewModelFactory

class TrackingControllerBottomSheet : DialogFragment() {

    /**
     * Parcelable state read once from the fragment arguments; its three flags and the presence of
     * navigationOptions together pick the visible button set in updateButtonVisibility.
     */
    data class TrackingState(
        val location: Location,
        val isInPause: Boolean = false,
        val navigationOptions: NavigationOptions? = null,
        val autoClose: Boolean = false
    ) : Parcelable {

        /**
         * Fields must be read in exactly the order writeToParcel writes them (location, pause
         * byte, options, auto-close byte), or later fields would be read from the wrong bytes.
         * location must be present, since the !! throws on null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable<Location>(Location::class.java.classLoader)!!,
            parcel.readByte() != 0.toByte(),
            parcel.readParcelable<NavigationOptions>(NavigationOptions::class.java.classLoader),
            parcel.readByte() != 0.toByte()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(location, flags)
            // Booleans are stored as one byte, 1 for true and 0 for false; the parcel constructor
            // treats any non-zero byte as true.
            parcel.writeByte(if (isInPause) 1 else 0)
            parcel.writeParcelable(navigationOptions, flags)
            parcel.writeByte(if (autoClose) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<TrackingState> {
            override fun createFromParcel(parcel: Parcel): TrackingState = TrackingState(parcel)

            override fun newArray(size: Int): Array<TrackingState?> = arrayOfNulls(size)
        }

        /**
         * Non-null only while navigating; null hides the route editing, end navigation and voice
         * settings buttons and shows stop and navigation instead.
         */
        data class NavigationOptions(
            val hasWayPointToSkip: Boolean = false
        ) : Parcelable {

            constructor(parcel: Parcel) : this(parcel.readByte() != 0.toByte())

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeByte(if (hasWayPointToSkip) 1 else 0)
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<NavigationOptions> {
                override fun createFromParcel(parcel: Parcel): NavigationOptions = NavigationOptions(parcel)

                override fun newArray(size: Int): Array<NavigationOptions?> = arrayOfNulls(size)
            }
        }
    }

    interface TrackingListener {

        /**
         * CONTINUE_PAUSE is sent by both the continue and the pause button, so the listener
         * toggles based on its own state.
         */
        enum class TrackingAction {
            CONTINUE_PAUSE,
            STOP,
            PHOTO,
            NAVIGATION,
            PACK_RIDE_CREATE,
            PACK_RIDE_SHOW_ALL,
            NAVIGATION_END,
            NAVIGATION_EDIT,
            SKIP_WAYPOINT
        }

        fun onAction(action: TrackingAction)
        /**
         * Has an empty default body, so implementers may ignore dismissal; onDismiss calls it
         * before the dialog is torn down.
         */
        fun onDismissed() {}

    }

    companion object {

        private const val KEY_ARG_TRACKING_STATE = "KEY_ARG_TRACKING_STATE"

        private const val PROGRESS_MAX = 100
        /**
         * The auto-close countdown length in milliseconds; the progress bar runs from PROGRESS_MAX
         * down to 0 over this time, so at 3000 ms it shows about 50.
         */
        private const val PROGRESS_INDICATION_DURATION = 6000L

        /**
         * Uses the fragment's childFragmentManager, which makes that fragment the sheet's
         * parentFragment so the trackingListener getter can fall back to it.
         */
        fun show(
            fragment: Fragment,
            trackingState: TrackingState,
            observer: TrackingListener,
        ) =
            newInstance(trackingState, observer)
                .show(fragment.childFragmentManager, "TrackingControllerBottomSheet")

        /**
         * With the activity's supportFragmentManager there is no parentFragment, so the listener
         * fallback resolves to the activity.
         */
        fun show(
            activity: FragmentActivity,
            trackingState: TrackingState,
            observer: TrackingListener,
        ) =
            newInstance(trackingState, observer)
                .show(activity.supportFragmentManager, "TrackingControllerBottomSheet")

        /**
         * The listener is held only as a field, not in the arguments; a sheet the system recreates
         * takes its host (the fragment or activity given to show, the listener at every caller)
         * instead.
         */
        private fun newInstance(trackingState: TrackingState, observer: TrackingListener) =
            TrackingControllerBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_ARG_TRACKING_STATE, trackingState)
                }
                trackingListener = observer
            }
    }

    private var _binding: AbstractLayoutBinding? = null
    /**
     * The getter returns the stored listener first, then the parent fragment, then the activity.
     * The as? cast yields null when the host does not implement TrackingListener, and then actions
     * are silently dropped.
     */
    private var trackingListener: TrackingListener? = null
        get() = field ?: (parentFragment ?: activity) as? TrackingListener
    /**
     * Set only when auto-close is enabled; stopAutoClose cancels it when the user interacts with
     * the sheet.
     */
    private var autoCloseJob: Job? = null
    /**
     * Assigned in setUpPaywall during onViewCreated; toggleLiveTrackingState reads it, so it must
     * not run before the view is created.
     */
    private lateinit var paywallActivityLauncher: PaywallActivityLauncher

    /**
     * Lazy, so arguments are unpacked on first use; it throws if the arguments or the state inside
     * them are missing.
     */
    private val trackingState: TrackingState by lazy {
        readTrackingStateArgument()
    }

    private val trackingViewModel: TrackingControllerViewModel by viewModels { createRouteViewModelFactory() }

    /**
     * The same view model type with two scopes: this instance is shared with the hosting activity,
     * while quanoMexViewModel below belongs to this sheet alone.
     */
    private val liveTrackingViewModel: QuanomexViewModel by activityViewModels()
    private val quanoMexViewModel: QuanomexViewModel by viewModels()

    private val paywallLauncherViewModel: PaywallCallbackViewModel by viewModels { createPaywallViewModelFactory() }

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws, which
     * is why async code checks _binding first.
     */
    private val binding: AbstractLayoutBinding
        get() = _binding!!

    override fun getTheme() = R.style.TrackingControllerDialogTheme

    private fun readTrackingStateArgument(): TrackingState {
        // API 33 and newer use the class-typed getParcelable overload; older releases use the
        // deprecated untyped one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(KEY_ARG_TRACKING_STATE, TrackingState::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<TrackingState>(KEY_ARG_TRACKING_STATE)!!
        }
    }

    private fun createRouteViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactory(
            RiserClient.instance, RiserKitEnvironment.current
        )
    }

    private fun createPaywallViewModelFactory(): ViewModelProvider.Factory {
        return PaywallViewModelFactory(
            requireActivity().application, RiserKitEnvironment.current
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change closes the sheet instead of re-laying it out.
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        // The container is ignored and the view is inflated without a parent; the dialog window
        // attaches the returned root.
        _binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.fragment_bottom_tracking_controller, null, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The nearby-packs observer is registered with the view lifecycle in
        // updateQuanoMexButtons; removed here as well so it is not left on the activity-scoped
        // view model.
        liveTrackingViewModel.packRides.removeObserver(trackingViewModel.packsObserver)
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        trackingListener?.onDismissed()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()

        // Window styling is applied here, once the dialog window exists.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the bar colours to take effect.
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slide)

        dialog?.window?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.navigationBarColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.navigationBarDividerColor = ContextCompat.getColor(
                    requireContext(), android.R.color.transparent
                )
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Stops the system from adding a contrast scrim, so the navigation bar stays fully
                // transparent on Q and newer.
                window.isNavigationBarContrastEnforced = false
            }
        }
    }

    /**
     * The order matters: buttons and listeners are set before the state-driven setup, and
     * setUpPaywall must have run before the share switch can be toggled. footerLayoutCompat and
     * spacerStart are nullable bindings, so those views exist only in some layout variants.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        updateButtonVisibility()
        setUpClickListeners()
        refreshShareState()
        setUpQuanoMex()
        setUpAutoClose()
        setUpEnterExitAnimation()
        setUpPaywall()
        binding.footerLayoutCompat?.run {
            ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
                applyWindowInsetPadding(v, insets)
            }
        }
    }

    private fun setUpPaywall() {
        paywallActivityLauncher = PaywallActivityLauncher(this, paywallLauncherViewModel)
        // Purchase results from the paywall go to this callback: completion shows the pro welcome
        // dialog and failure shows a verification error, both on the host activity.
        paywallLauncherViewModel.listener = object : PaywallCallbackViewModel.PurchaseCallback {
            override fun onComplete() {
                ProWelcomeDialog.show(activity)
            }

            override fun onError() {
                PaywallCallbackViewModel.showVerificationError(activity)
            }
        }
    }

    /**
     * Derives the share UI from the view model's sessionId. A non-blank id shows the share row,
     * wires it to share that id and checks the switch; a null or blank id hides the row, clears
     * its listener and unchecks the switch.
     */
    private fun refreshShareState() {
        val sessionId = trackingViewModel.sessionId
        val hasShareToken = !sessionId.isNullOrBlank()
        val shareSwitchVisibility = if (hasShareToken) View.VISIBLE else View.GONE
        binding.trackingControllerLlShareLink.visibility = shareSwitchVisibility
        if (!sessionId.isNullOrBlank()) {
            binding.trackingControllerLlShareLink.setOnClickListener {
                onShareLinkClicked(sessionId, it)
            }
        } else {
            binding.trackingControllerLlShareLink.setOnClickListener(null)
        }
        // This also overrides the checked state the switch set on its own click, so after
        // toggleLiveTrackingState refreshes, the switch mirrors the real session.
        binding.shareSwitch.isChecked = hasShareToken
    }

    private fun onShareLinkClicked(shareLink: String, view: View) {
        trackEvent(LiveTrackingShare(false))
        shareLink(shareLink)
    }


    /**
     * Only the top system bar inset is applied as padding, and the other sides are reset to 0. The
     * insets are returned unconsumed, so child views still receive them.
     */
    private fun applyWindowInsetPadding(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(
            left = 0,
            top = insets.top,
            right = 0,
            bottom = 0
        )

        return windowInsets
    }

    /**
     * A null state hides the whole row. With isShowMore true only the header and the show-all
     * button appear. With isShowMore false the header, icon, rider count, user name and join
     * button appear for one pack.
     */
    private fun showNearbyPackRides(
        state: TrackingControllerViewModel.NearbyPackState?,
        location: Location
    ) {
        binding.apply {
            trackingControllerTvPackridesNearbyHeader.visibility = if (state != null) View.VISIBLE else View.GONE
            trackingControllerIvPackridesNearby.visibility =
                if (state != null && !state.isShowMore) View.VISIBLE else View.GONE
            trackingControllerTvPackridesNearbyUserCount.visibility =
                if (state != null && !state.isShowMore) View.VISIBLE else View.GONE
            trackingControllerTvPackridesNearbyUser.visibility =
                if (state != null && !state.isShowMore) View.VISIBLE else View.GONE
            trackingControllerBtnPackridesNearbyJoin.visibility =
                if (state != null && !state.isShowMore) View.VISIBLE else View.GONE
            trackingControllerBtnPackridesNearbyShowAll.visibility =
                if (state != null && state.isShowMore) View.VISIBLE else View.GONE
        }
        // The join listener is bound only when a single pack is shown, so it captures that pack's
        // state and the given location.
        if (state != null && !state.isShowMore) {
            binding.apply {
                trackingControllerIvPackridesNearby.iconUrl = state.userIconUrl
                trackingControllerIvPackridesNearby.userId = state.userId
                trackingControllerTvPackridesNearbyUserCount.text =
                    getString(R.string.RiderCount, state.riderCount, state.riderCountMax)
                trackingControllerTvPackridesNearbyUser.text =
                    getString(R.string._0025_0040_pack_ride, state.userName)
                trackingControllerBtnPackridesNearbyJoin.setOnClickListener {
                    stopAutoClose()
                    startQuanoMexFlow(state, location)
                }
            }
        }
        // Bound on every call, even while the button is hidden; any interaction first stops the
        // auto-close countdown.
        binding.trackingControllerBtnPackridesNearbyShowAll.setOnClickListener {
            stopAutoClose()
            trackingListener?.onAction(TrackingListener.TrackingAction.PACK_RIDE_SHOW_ALL)
        }
    }

    private fun startQuanoMexFlow(state: TrackingControllerViewModel.NearbyPackState, location: Location) {
        // A missing battery reading is sent as 0.
        val batteryLevel = BatteryInfo.batteryLevel(requireContext().applicationContext) ?: 0
        // Observed with the fragment as owner, not viewLifecycleOwner. On success the view model
        // is told the pack was joined, which is expected to change quanoMexIdFlow and swap the
        // create button for stop.
        quanoMexViewModel.joinQuanoMex(state.packId, location, batteryLevel)
            .observe(this) { resource ->
                when (resource) {
                    is Resource.LoadingResource -> setLoading(true)
                    is Resource.ErrorResource -> {
                        setLoading(false)
                        showFragmentThrowable(resource.throwable, binding.divider)
                    }
                    is Resource.SuccessResource -> {
                        setLoading(false)
                        trackingViewModel.onQuanoMexJoined(state.packId)
                        trackEvent(QuanomexJoin(state.riderCount, QuanomexUserEvent.Companion.SOURCE.menu))
                    }
                }
            }
    }

    /**
     * With no current id, the create button shows and the activity-scoped pack list is observed
     * with the view lifecycle and reloaded near the location. With an id, the stop button shows,
     * the observer is removed and the nearby state is cleared so the row hides.
     */
    private fun updateQuanoMexButtons(quanoMexId: String?, location: Location) {
        binding.trackingControllerBtnQuanomexCreate.visibility = if (quanoMexId == null) View.VISIBLE else View.GONE
        binding.trackingControllerBtnQuanomexStop.visibility = if (quanoMexId == null) View.GONE else View.VISIBLE
        if (quanoMexId == null) {
            liveTrackingViewModel.packRides.observe(viewLifecycleOwner, trackingViewModel.packsObserver)
            liveTrackingViewModel.loadPackRidesNear(location)
        } else {
            liveTrackingViewModel.packRides.removeObserver(trackingViewModel.packsObserver)
            trackingViewModel.clearNearbyPackRides()
            binding.trackingControllerBtnQuanomexStop.setOnClickListener {
                leaveQuanoMex(quanoMexId)
            }
        }
    }

    private fun leaveQuanoMex(quanoMexId: String) {
        // Without a cached user id the leave request is not sent and nothing happens.
        val userId = RiserKitEnvironment.current.cachedUserId
        if (userId != null) {
            quanoMexViewModel.leaveQuanoMex(quanoMexId, userId).observe(this) { resource ->
                when (resource) {
                    is Resource.LoadingResource -> setLoading(true)
                    is Resource.ErrorResource -> {
                        setLoading(false)
                        showFragmentThrowable(resource.throwable, binding.divider)
                    }
                    is Resource.SuccessResource -> {
                        setLoading(false)
                        trackingViewModel.onQuanoMexLeft()
                        trackEvent(QuanomexLeave.INSTANCE)
                    }
                }
            }
        }
    }

    // No loading indicator is shown in this sheet.
    private fun setLoading(isLoading: Boolean) {}

    private fun setUpQuanoMex() {
        val location = trackingState.location
        // The id flow is collected on the view lifecycle, restarted each time the sheet reaches
        // STARTED; collectLatest abandons an update when a newer id arrives. location is fixed to
        // the initial state's location for the sheet's lifetime.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                liveTrackingViewModel.quanoMexIdFlow.collectLatest { quanoMexId ->
                    updateQuanoMexButtons(quanoMexId, location)
                }
            }
        }
        // This collector uses the fragment's own lifecycleScope, while showNearbyPackRides touches
        // binding.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                trackingViewModel.nearbyPackRides.collectLatest { nearbyPackState ->
                    showNearbyPackRides(nearbyPackState, location)
                }
            }
        }
    }

    /**
     * With autoClose set, the progress bar runs down and the sheet closes after
     * PROGRESS_INDICATION_DURATION unless stopAutoClose cancels the job first.
     */
    private fun setUpAutoClose() {
        if (trackingState.autoClose) {
            binding.trackingControllerProgressIndicator.visibility = View.VISIBLE
            autoCloseJob = lifecycleScope.launch {
                /* Progress indicator animation coroutine (parallel) */
                async {
                    awaitProgressAnimation()
                }
                delay(PROGRESS_INDICATION_DURATION)
                closeWithAnimation()
            }
        }
    }

    // Suspends until cancelled; the animation is cancelled with it.
    private suspend fun awaitProgressAnimation() {
        suspendCancellableCoroutine<Unit> { continuation ->
            binding.trackingControllerProgressIndicator.max = PROGRESS_MAX
            binding.trackingControllerProgressIndicator.setProgress(PROGRESS_MAX, false)
            val animator = ValueAnimator.ofInt(PROGRESS_MAX, 0)
            animator.addUpdateListener {
                binding.trackingControllerProgressIndicator.setProgress(it.animatedValue as Int, true)
            }
            animator.duration = PROGRESS_INDICATION_DURATION
            animator.start()
            // Cancelling the coroutine, through autoCloseJob, stops the animator so it no longer
            // writes to the view.
            continuation.invokeOnCancellation {
                animator.cancel()
            }
        }
    }

    /**
     * Enter animation: after 300 ms the divider background cross-fades from transparent to the
     * dialog colour over 300 ms. The status bar is set to that colour 150 ms later, midway through
     * the fade, at about 450 ms.
     */
    private fun setUpEnterExitAnimation() {
        lifecycleScope.launch {
            val colorDialogBackground = ContextCompat.getColor(requireContext(), R.color.dialog_background_color)
            val fromColor = Color.TRANSPARENT
            TransitionDrawable(
                arrayOf(ColorDrawable(fromColor), ColorDrawable(colorDialogBackground))
            ).run {
                binding.divider.background = this
                isCrossFadeEnabled = true
                delay(300)
                startTransition(300)
            }
            delay(150)
            applyStatusBarColor(colorDialogBackground)
        }

        // Animates the background image to full scale from whatever scale the layout gives it,
        // starting at 300 ms and overshooting for 600 ms.
        binding.backgroundImage.animate()
            .setStartDelay(300)
            .setInterpolator(OvershootInterpolator(3f))
            .setDuration(600)
            .scaleX(1f).scaleY(1f)
            .start()
    }

    /**
     * Reverses the enter fade in 100 ms and makes the status bar transparent at once, then
     * dismisses after the fade. Every close path in the sheet goes through here.
     */
    private fun closeWithAnimation() {
        lifecycleScope.launch {
            TransitionDrawable(
                arrayOf(
                    ColorDrawable(ContextCompat.getColor(requireContext(), R.color.dialog_background_color)),
                    ColorDrawable(Color.TRANSPARENT)
                )
            ).run {
                binding.divider.background = this
                isCrossFadeEnabled = true
                startTransition(100)
            }
            applyStatusBarColor(Color.TRANSPARENT)
            delay(100)
            dismiss()
        }
    }

    /**
     * Takes any colour despite the parameter name; closeWithAnimation passes Color.TRANSPARENT.
     * The flags are set again because statusBarColor has no effect without them.
     */
    private fun applyStatusBarColor(colorDialogBackground: Int) {
        dialog?.window?.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = colorDialogBackground
        }
    }

    /**
     * Auto-close is stopped first so the sheet stays open while the network call runs.
     */
    private fun toggleLiveTrackingState() {
        stopAutoClose()

        lifecycleScope.launch {
            try {
                val hasShareToken = !trackingViewModel.sessionId.isNullOrBlank()
                Logger.debug("Toggle live tracking link from hasShareToken = $hasShareToken")
                // With an existing link the click deletes it and returns early; the finally block
                // still refreshes the share row.
                if (hasShareToken) {
                    trackingViewModel.deleteLiveTrackingLink()
                    trackEvent(LiveTrackingDelete.INSTANCE)
                    return@launch
                }

                // Without a link, access to the gated point decides the outcome: Granted creates a
                // link, tracks the event and opens the share chooser, while Restricted opens the
                // paywall.
                when (RiserKitEnvironment.current
                    .userType
                    .resolveAccess(UserAccessGate.GatedPoint.PremiumPointB)) {
                    UserAccessGate.AccessResult.Granted -> {
                        val shareLink = trackingViewModel.createLiveTrackingShareLink(null, null)
                        trackEvent(LiveTrackingCreate.INSTANCE)
                        shareLink(shareLink)
                    }
                    is UserAccessGate.AccessResult.Restricted -> {
                        paywallLauncherViewModel.showPaywall(
                            IapUserEvent.Companion.SOURCE.live_tracking,
                            paywallActivityLauncher
                        )
                    }
                }
            } catch (error: Exception) {
                if (_binding != null) {
                    activity?.let {
                        it.showActivityThrowable(
                            error,
                            binding.divider
                        )
                    }
                }
            } finally {
                // Runs on success, error and early return alike, so the switch always ends up
                // matching sessionId whenever the view still exists.
                if (_binding != null) {
                    refreshShareState()
                }
            }
        }
    }

    private fun shareLink(shareLink: String) {
        // Returns without sharing when the sheet is no longer attached to an activity.
        val activity = activity ?: return
        val systemShareIntent = SystemShareHelper.createTextIntent(activity, shareLink)
        activity.startActivity(
            Intent.createChooser(
                systemShareIntent,
                activity.getString(R.string.Live_Tracking)
            )
        )
    }


    /**
     * Example: navigating with no waypoint to skip, paused and no auto-close shows edit route, end
     * navigation, voice settings and continue, and hides stop, navigation, skip, pause, go and the
     * footer.
     */
    private fun updateButtonVisibility() {
        val navigationOptions = trackingState.navigationOptions

        /**
         * Bring them in and out of view, depending whether we have navigation options or not.
         */
        val viewVisibility = if (navigationOptions != null) View.VISIBLE else View.GONE
        binding.trackingControllerBtnEditRoute.visibility = viewVisibility
        binding.spacerStart?.visibility = viewVisibility
        binding.trackingControllerBtnEndNavigation.visibility = viewVisibility

        binding.trackingControllerBtnStop.visibility = if (navigationOptions != null) View.GONE else View.VISIBLE
        binding.trackingControllerBtnNavigation.visibility = if (navigationOptions != null) View.GONE else View.VISIBLE
        binding.trackingControllerSpaceNavigation.visibility =
            if (navigationOptions != null) View.GONE else View.VISIBLE

        /**
         * Skip visibility only depends on whether in navigation and having a waypoint to skip.
         */
        val hasWayPointToSkip = navigationOptions?.hasWayPointToSkip == true
        binding.trackingControllerBtnSkipWaypoint.visibility = if (hasWayPointToSkip) View.VISIBLE else View.GONE
        binding.trackingControllerSpaceWaypoint.visibility = if (hasWayPointToSkip) View.VISIBLE else View.GONE

        binding.trackingControllerBtnContinue.visibility = if (trackingState.isInPause) View.VISIBLE else View.GONE
        // Pause is also hidden in auto-close mode, where the go button takes the place of the
        // action row.
        binding.trackingControllerBtnPause.visibility =
            if (trackingState.isInPause || trackingState.autoClose) View.GONE else View.VISIBLE

        binding.trackingControllerBtnGo.visibility = if (trackingState.autoClose) View.VISIBLE else View.GONE
        binding.footerLayout?.visibility = if (trackingState.autoClose) View.VISIBLE else View.GONE

        binding.trackingControllerVoiceSettings.visibility =
            if (navigationOptions != null) View.VISIBLE else View.GONE
        binding.trackingControllerVoiceSettingsDivider.visibility =
            if (navigationOptions != null) View.VISIBLE else View.GONE
    }

    /**
     * Every action button goes through notify, which reports and then closes. Go, the background
     * image and the outside touch area only close. The share switch leaves the sheet open.
     */
    private fun setUpClickListeners() {
        binding.trackingControllerVoiceSettings.setOnClickListener {
            openAudioSettings()
        }
        binding.trackingControllerBtnGo.setOnClickListener {
            close()
        }
        binding.backgroundImage.setOnClickListener {
            close()
        }
        binding.trackingControllerTouchOutside.setOnClickListener {
            close()
        }
        binding.shareSwitch.setOnClickListener {
            toggleLiveTrackingState()
        }
        binding.trackingControllerBtnContinue.setOnClickListener {
            notify(TrackingListener.TrackingAction.CONTINUE_PAUSE)
        }
        binding.trackingControllerBtnPause.setOnClickListener {
            notify(TrackingListener.TrackingAction.CONTINUE_PAUSE)
        }
        binding.trackingControllerBtnNavigation.setOnClickListener {
            notify(TrackingListener.TrackingAction.NAVIGATION)
        }
        binding.trackingControllerBtnStop.setOnClickListener {
            notify(TrackingListener.TrackingAction.STOP)
        }
        binding.trackingControllerBtnEndNavigation.setOnClickListener {
            notify(TrackingListener.TrackingAction.NAVIGATION_END)
        }
        binding.trackingControllerBtnEditRoute.setOnClickListener {
            notify(TrackingListener.TrackingAction.NAVIGATION_EDIT)
        }
        binding.trackingControllerBtnPhoto.setOnClickListener {
            notify(TrackingListener.TrackingAction.PHOTO)
        }
        binding.trackingControllerBtnQuanomexCreate.setOnClickListener {
            notify(TrackingListener.TrackingAction.PACK_RIDE_CREATE)
        }
        binding.trackingControllerBtnSkipWaypoint.setOnClickListener {
            notify(TrackingListener.TrackingAction.SKIP_WAYPOINT)
        }
    }

    private fun openAudioSettings() {
        (activity as? AppCompatActivity)?.let {
            NavigationAudioSettingsSheet().show(it)
        }
        close()
    }

    private fun notify(action: TrackingListener.TrackingAction) {
        // The listener is called before the close animation starts; with no listener the sheet
        // still closes.
        trackingListener?.onAction(action)
        close()
    }

    private fun close() {
        closeWithAnimation()
    }

    private fun stopAutoClose() {
        // cancelAndJoin waits for the auto-close job and its progress animation to stop before the
        // bar is hidden. INVISIBLE keeps its layout space so the sheet does not shift. With no
        // job, the bar is just hidden.
        lifecycleScope.launch {
            autoCloseJob?.cancelAndJoin()
            binding.trackingControllerProgressIndicator.visibility = View.INVISIBLE
        }
    }
}
