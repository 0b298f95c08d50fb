/*
 * Hosts a WebView that shows a portal page chosen by a serializable WebViewConfig, and connects
 * that page to native screens. The config, an optional pending URL and a safe-area flag travel in
 * the fragment arguments. onCreateView sets up inset handling, and onViewCreated loads the page
 * and then wires the paywall launcher and the purchase listener. Navigations that parse as deep
 * links go through handleNavigation to native activities or to an offering paywall, while requests
 * to challenge join or leave paths reach the view model. Scripts on portal pages call native
 * sharing, links, images, insets and the paywall through the JavaScript interface, and handleBack
 * walks the web history before it finishes the activity.
 */
package web

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.usertracking.userevents.ChallengeJoin
import com.ixrivik.riserkit.usertracking.userevents.ChallengeLeave
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent
import com.ixrivik.riserkit.usertracking.userevents.SettingUserEvent
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent
import com.ixrivik.ui.PhotoViewerActivity
import com.ixrivik.ui.bonusclub.BonusClubWebActivity
import com.ixrivik.ui.garage.GarageActivity
import com.ixrivik.ui.getaway.GetawayActivity
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.ui.referral.ReferralActivity
import com.ixrivik.ui.rewind.RewindPlayerActivity
import com.ixrivik.ui.routeplanner.RoutePlannerActivity
import com.ixrivik.ui.statistics.StatisticsActivity
import com.ixrivik.ui.tripdetail.TripActivity
import com.ixrivik.ui.calvafen.CalvafenOfferScreenActivity
import com.ixrivik.util.DeepLinkObject
import com.ixrivik.util.DensityUtils
import com.ixrivik.util.FirebaseDeepLinkCreator
import com.ixrivik.util.showAlertDialog
import app.binding.WebFragmentBinding
import app.datasource.RiserClient
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.environment.RiserKitEnvironment
import app.environment.EventTracker2
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import app.paywall.PaywallCallbackViewModel
import app.paywall.ProWelcomeDialog
import app.viewmodel.PaywallViewModelFactory
import app.viewmodel.ViewModelFactory

class WebFragment : Fragment() {

    /**
     * Keys into the arguments bundle that newInstance fills and the webViewConfig, pendingUrl and
     * useSafeAreaMargin getters read back.
     */
    companion object Factory {
        private const val KEY_CONFIG = "KEY_CONFIG"
        private const val KEY_PENDING_URL = "KEY_PENDING_URL"
        private const val KEY_SAFE_AREA_MARGIN = "KEY_SAFE_AREA_MARGIN"

        fun newInstance(
            webViewConfig: WebViewConfig,
            url: String?,
            useSafeAreaMargin: Boolean = false,
        ): Fragment {
            // The values are put in the fragment arguments, so they are there again after the
            // fragment is recreated from saved state.
            return WebFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_CONFIG, webViewConfig)
                    putString(KEY_PENDING_URL, url)
                    putBoolean(KEY_SAFE_AREA_MARGIN, useSafeAreaMargin)
                }
            }
        }
    }

    /**
     * Implemented by the hosting activity when it can report safe-area insets;
     * readyForCommunication casts the activity to it and does nothing when the cast fails.
     */
    interface InsetsRequester {
        fun requestInsets(callback: (androidx.core.graphics.Insets) -> Unit)
    }

    /**
     * Serializable so an instance can be stored with putSerializable in the arguments. Each
     * subclass builds its url on every read by appending buildQueryString, so the token, unit and
     * location are the ones current when url is read, not when the config was created.
     */
    sealed class WebViewConfig : java.io.Serializable {
        abstract val url: String

        /**
         * Builds the query parameters that apply to all webviews
         */
        fun buildQueryString(): String {
            // With a known location of latitude 48.1 and longitude 11.5, the result has the form
            // ?type=app&accessToken=…&userId=…&unit=…&location=48.1|11.5, and the location part is
            // left out when the repository holds no location.
            return StringBuilder().apply {
                // mark the page as rendered inside the app
                append("?type=app")
                // provide auth information
                append("&accessToken=${RiserKitEnvironment.current.userPreferences.token}")
                // extra user preferences
                append("&userId=${RiserKitEnvironment.current.userPreferences.userId}")
                // The unit parameter is the tracking key that SettingUserEvent derives from the
                // unit formatter's current unit, not the formatter's own value.
                append(
                    "&unit=${
                        SettingUserEvent.getUserTrackKey(
                            RiserKitEnvironment.current.getUnitFormatter().unit
                        )
                    }"
                )

                // The repository value is cast to a nullable Location, so a missing location drops
                // the parameter instead of failing.
                val location = RiserKitEnvironment.current.locationRepository.location.value as Location?
                if (location != null) {
                    append("&location=${location.latitude}|${location.longitude}")
                }
            }.toString()
        }

        /**
         * Current challenges - all running challenges
         */
        object CurrentChallengesConfig : WebViewConfig() {
            override val url: String
                get() = "https://portal.example/challenges/current" + buildQueryString()
        }

        /**
         * Groups - list all groups
         */
        object GroupsConfig : WebViewConfig() {
            override val url: String
                get() = "https://portal.example/webviews/groups" + buildQueryString()
        }

        /**
         * Group detail - show details for a group
         */
        data class GroupsDetail(private val id: Long) : WebViewConfig() {
            /**
             * The id goes straight into the path, so id 42 gives the groups/42 page followed by
             * the shared query string.
             */
            override val url: String
                get() = "https://portal.example/webviews/groups/${id}" + buildQueryString()
        }

        /**
         * Group post detail - show details for a posting inside a group
         */
        data class GroupPostingDetail(private val groupId: Long, private val postingId: Long) :
            WebViewConfig() {
            /**
             * Both ids are placed in the path, group first and posting second, before the shared
             * query string.
             */
            override val url: String
                get() = "https://portal.example/webviews/groups/${groupId}/posts/${postingId}" + buildQueryString()
        }


        /**
         * Bonus club
         */
        object BonusClubConfig : WebViewConfig() {
            override val url: String
                get() = "https://portal.example/webviews/bonus-club" + buildQueryString()
        }

        /**
         * Challenge detail - show info for a challenge
         */
        data class ChallengesDetail(private val id: Long) : WebViewConfig() {
            override val url: String
                get() = "https://portal.example/challenge/${id}" + buildQueryString()

            companion object {
                // handleDeepLink tests these with matches, so the whole path must fit:
                // "/challenges/42/join/" matches, while "/challenges/42/join" (no trailing slash)
                // and "/challenges/abc/join/" do not; the leading ".*" allows any path prefix.
                val joinPattern = Regex(".*/challenges/\\d+/join/")
                val leavePattern = Regex(".*/challenges/\\d+/leave/")
            }

        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter below throws
     * outside that window.
     */
    private var _binding: WebFragmentBinding? = null

    private val binding: WebFragmentBinding
        get() = _binding!!

    /**
     * Scoped to this fragment; handleDeepLink calls joinChallenge and leaveChallenge on it with
     * the matched request path.
     */
    private val challengeViewModel: WeatherViewModel by viewModels {
        ViewModelFactory(
            RiserClient.instance,
            RiserKitEnvironment.current
        )
    }

    /**
     * The factory lambda runs on first access and uses requireActivity, so the fragment must be
     * attached by then.
     */
    private val purchaseViewModel: PaywallCallbackViewModel by viewModels {
        PaywallViewModelFactory(
            requireActivity().application,
            RiserKitEnvironment.current
        )
    }

    /**
     * Created in onViewCreated; handleNavigation, openOffering and the bridge's showUpgradeDialog
     * pass it to the purchase view model, and reading it before initialization throws.
     */
    private lateinit var paywallActivityLauncher: PaywallActivityLauncher

    /**
     * Read and deserialized from the arguments on every access; requireArguments throws when the
     * fragment was not built through newInstance.
     */
    private val webViewConfig: WebViewConfig get() = requireArguments().getSerializable(KEY_CONFIG) as WebViewConfig

    /**
     * The setter writes back into the arguments, so clearing it in handleBack persists when the
     * fragment is recreated.
     */
    private var pendingUrl: String?
        get() = requireArguments().getString(KEY_PENDING_URL)
        set(value) = requireArguments().putString(KEY_PENDING_URL, value)
    private val useSafeAreaMargin: Boolean get() = requireArguments().getBoolean(KEY_SAFE_AREA_MARGIN)

    /**
     * Volatile because onPageStarted writes it on the UI thread, while shouldInterceptRequest and
     * the JavaScript bridge read it from other threads.
     */
    @Volatile
    private var currentPageUrl: String? = null
    /**
     * Created in onCreate, which runs before onViewCreated reaches configureWebView, where this
     * client is installed.
     */
    private lateinit var bridgeWebChromeClient: BridgeWebChromeClient

    private fun initWebView(config: WebViewConfig) {

        // The refresh listener is attached before the first load, so a pull during the initial
        // load already reloads.
        setupRefresh()

        configureWebView(config)
    }

    private fun configureWebView(config: WebViewConfig) {

        // Starts in the online state: the web view is shown and the offline group hidden until an
        // error says otherwise.
        updateOfflineState(true)

        // In safe-area mode the refresh layout keeps its left, top and right margins and gets a
        // bottom margin of 0.
        if (useSafeAreaMargin) {
            binding.refreshLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargins(leftMargin, topMargin, rightMargin, 0)
            }
        }

        // start refreshing the first time the webview opens
        binding.refreshLayout.isRefreshing = true

        binding.webView.apply {

            setBackgroundColor(Color.TRANSPARENT)

            settings.apply {

                javaScriptEnabled = true
                // Inside settings.apply this assignment resolves to the WebView's own
                // webChromeClient, because WebSettings has no such property. That client's
                // onCreateWindow handles the windows that setSupportMultipleWindows lets scripts
                // request.
                webChromeClient = bridgeWebChromeClient

                // Enable DOM storage API
                domStorageEnabled = true

                // Allow JavaScript to open new windows
                setSupportMultipleWindows(true)

                // Replaces the default WebView user agent with the one from the environment.
                userAgentString = RiserKitEnvironment.current.userAgent
            }

            webViewClient = object : WebViewClientCompat() {


                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceErrorCompat
                ) {

                    // Reacts only when the installed WebView supports both error code and
                    // description. Every supported error is logged, but only host lookup failures
                    // and timeouts switch to the offline state.
                    if (WebViewFeature.isFeatureSupported("WEB_RESOURCE_ERROR_GET_CODE") &&
                        WebViewFeature.isFeatureSupported("WEB_RESOURCE_ERROR_GET_DESCRIPTION")
                    ) {
                        val errorMessage = if (WebViewFeature.isFeatureSupported("WEB_RESOURCE_ERROR_GET_DESCRIPTION")) {
                            error.getDescription()
                        } else {
                            "error description is not supported"
                        }
                        Timber.e(
                            "Error with ${error.getErrorCode()} => $errorMessage"
                        )

                        // host lookup failures and timeouts show the offline state
                        if (error.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP
                            || error.getErrorCode() == WebViewClient.ERROR_TIMEOUT
                        ) {

                            // Hides the web view and shows the offline group; the next
                            // onPageStarted, for example after a pull-to-refresh reload, switches
                            // back.
                            updateOfflineState(false)
                        }
                    }
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    // the query string carries the access token, so it is not logged
                    Timber.d("onPageFinished ${url?.substringBefore('?')}")
                    super.onPageFinished(view, url)
                    // Stops the spinner that configureWebView, onPageStarted or a pull-to-refresh
                    // started.
                    binding.refreshLayout.isRefreshing = false
                }


                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // the query string carries the access token, so it is not logged
                    Timber.d("onPageStarted ${url?.substringBefore('?')}")
                    // Recorded first, so isPortalPage judges requests and bridge calls by the page
                    // that is now loading.
                    currentPageUrl = url
                    super.onPageStarted(view, url, favicon)
                    binding.refreshLayout.isRefreshing = true
                    // Clears any offline state left by an earlier error, so a retried load shows
                    // the web view again.
                    updateOfflineState(true)
                }

                override fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest?
                ): WebResourceResponse? {
                    // check requests made while a portal page is shown for challenge join/leave links
                    if (isPortalPage()) request?.url?.let { handleDeepLink(it) }
                    // This callback runs off the UI thread for each resource the page loads;
                    // handleDeepLink only inspects the URL, and the default implementation returns
                    // null, so the WebView loads every request normally.
                    return super.shouldInterceptRequest(view, request)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    val url = request.url

                    // A link that is not a valid java.net.URL, or that yields no deep link object,
                    // returns false so the WebView loads it itself.
                    val deeplinkObj =
                        runCatching { URL(url.toString()) }.getOrNull()
                            ?.let { FirebaseDeepLinkCreator.parseDeepLink(it, null) }?.deepLinkObject
                            ?: return false
                    // open native screens for deep links inside the web view
                    return handleNavigation(deeplinkObj)
                }
            }

            // Consuming the long press, together with the two settings below, keeps long presses
            // from starting selection, a context menu or haptic feedback.
            setOnLongClickListener {
                true
            }
            isLongClickable = false

            isHapticFeedbackEnabled = false

            // The config URL is loaded first; a pending URL is loaded right after and replaces it,
            // and handleBack later returns to the config URL once while pendingUrl is still set.
            loadUrl(config.url)
            // Registered under the name "Android", so page scripts call the bridge methods as
            // Android.closeScreen() and so on.
            addJavascriptInterface(WebAppInterface(), "Android")
            pendingUrl?.let { pending ->
                binding.webView.loadUrl(pending)
            }
        }
    }

    private fun setupRefresh() {
        // Pull-to-refresh reloads the current page rather than the config URL; onPageFinished ends
        // the spinner.
        binding.refreshLayout.setOnRefreshListener {
            binding.webView.reload()
        }
    }

    private fun applyTopInset() {

        // Adds the system-bar top inset to the root's top margin, for example an existing margin
        // of 0 and an inset of 63 px give 63 px.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Apply the top inset as a margin to the view.
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin += insets.top
            }

            // The listener removes itself after the first delivery, so later inset dispatches
            // don't add the inset a second time.
            ViewCompat.setOnApplyWindowInsetsListener(v, null)

            // Return CONSUMED so the insets are not passed down to descendant views.
            WindowInsetsCompat.CONSUMED
        }
    }


    private fun applyRefreshInsets() {

        // Safe-area mode leaves the root margin alone and only shifts the refresh indicator: it
        // starts at the top inset and ends 64 dp below it, for example an 80 px inset and 64 dp =
        // 168 px give 80 to 248 px.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // move the refresh indicator below the top inset
            binding.refreshLayout.setProgressViewOffset(true, insets.top, DensityUtils.dpToPx(64) + insets.top)

            ViewCompat.setOnApplyWindowInsetsListener(v, null)

            // Return CONSUMED so the insets are not passed down to descendant views.
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Opens the native screen for a deep link; returns false if the link is not handled natively.
     */
    private fun handleNavigation(deeplinkObjByUrl: DeepLinkObject): Boolean {
        // Each handled branch starts an activity and returns true, which cancels the WebView's own
        // navigation.
        return when (deeplinkObjByUrl) {
            is DeepLinkObject.Getaway -> {
                GetawayActivity.start(
                    requireContext(),
                    deeplinkObjByUrl.objectId,
                    deeplinkObjByUrl.token,
                    false
                )
                true
            }

            is DeepLinkObject.Ambassador -> {
                ProfileActivity.start(requireContext(), deeplinkObjByUrl.objectId)
                true
            }

            is DeepLinkObject.Trip -> {
                TripActivity.launch(
                    requireContext(),
                    deeplinkObjByUrl.objectId,
                    TripUserEvent.Companion.SOURCE.deep_link
                )
                true
            }

            is DeepLinkObject.TripRewind -> {
                startActivity(
                    RewindPlayerActivity.createIntent(
                        requireContext(),
                        deeplinkObjByUrl.objectId,
                        TripUserEvent.Companion.SOURCE.deep_link
                    )
                )
                true
            }

            is DeepLinkObject.Profile -> {
                RoutePlannerActivity.startRoutePlanner(requireActivity())
                true
            }

            is DeepLinkObject.Routeplanner -> {
                RoutePlannerActivity.startDeepLink(
                    requireActivity(),
                    deeplinkObjByUrl.waypoints,
                    deeplinkObjByUrl.weighting,
                    deeplinkObjByUrl.exclude
                )
                true
            }

            is DeepLinkObject.User -> {
                ProfileActivity.start(requireActivity(), deeplinkObjByUrl.objectId)
                true
            }

            is DeepLinkObject.Offer -> {
                // Returns true at once; the offering lookup and its dialog or paywall follow
                // asynchronously in openOffering.
                openOffering(deeplinkObjByUrl.offerId, deeplinkObjByUrl.ignoreEligibility)
                true
            }

            is DeepLinkObject.Statistics -> {
                // Statistics need a cached user id; without one the branch returns false and the
                // WebView loads the link.
                val cachedUserId =
                    RiserKitEnvironment.current.cachedUserId
                cachedUserId?.let { userId ->
                    StatisticsActivity.launch(
                        requireActivity(),
                        userId,
                        deeplinkObjByUrl.startScreen,
                        deeplinkObjByUrl.startDate
                    ) {
                        // Passed to StatisticsActivity.launch as a callback that opens the paywall
                        // with the statistics source.
                        purchaseViewModel.showPaywall(
                            IapUserEvent.Companion.SOURCE.statistics,
                            paywallActivityLauncher
                        )
                    }
                    true
                } ?: false
            }

            is DeepLinkObject.Garage -> {
                // Like Statistics, the garage opens only with a cached user id and otherwise falls
                // back to the WebView.
                val cachedUserId =
                    RiserKitEnvironment.current.cachedUserId
                cachedUserId?.let { userId ->
                    GarageActivity.start(
                        requireActivity(),
                        userId,
                        deeplinkObjByUrl.startScreen
                    )
                    true
                } ?: false
            }

            is DeepLinkObject.Home -> {
                BonusClubWebActivity.start(requireActivity())
                true
            }

            is DeepLinkObject.Store -> {
                CalvafenOfferScreenActivity.launch(requireActivity())
                true
            }

            is DeepLinkObject.Explore -> {
                // show referrals screen
                ReferralActivity.start(requireActivity())
                true
            }

            else -> {
                // No native screen for this link, the web view loads it
                false
            }
        }
    }

    /**
     * Intercept on following url patterns:
     * /challenges/<int>/join/
     * /challenges/<int>/leave/
     */
    private fun handleDeepLink(url: Uri) {
        // Called from shouldInterceptRequest, off the UI thread, for every resource request on a
        // portal page; only URLs under the portal prefix are inspected.
        val urlInput = url.toString()

        if (!urlInput.startsWith("https://portal.example/")) {
            return
        }

        // Only the path is matched, so a request to …/challenges/42/join/?x=1 yields
        // "/challenges/42/join/", which matches joinPattern and is passed whole to joinChallenge
        // before a ChallengeJoin event is tracked; a null path ends the check.
        val pathAndQuery = url.path ?: return
        when {
            WebViewConfig.ChallengesDetail.joinPattern.matches(pathAndQuery) -> {
                challengeViewModel.joinChallenge(pathAndQuery)
                EventTracker2.track(ChallengeJoin.INSTANCE)
            }

            WebViewConfig.ChallengesDetail.leavePattern.matches(pathAndQuery) -> {
                challengeViewModel.leaveChallenge(pathAndQuery)
                EventTracker2.track(ChallengeLeave.INSTANCE)
            }
        }
    }

    private fun isPortalPage(): Boolean {
        // False while no page has started yet, so bridge calls and request checks are ignored
        // until the first onPageStarted.
        return currentPageUrl?.startsWith("https://portal.example/") == true
    }

    private fun updateOfflineState(isOnline: Boolean) {
        // The offline group and the web view are always toggled in opposite directions.
        binding.group.visibility = if (isOnline) View.GONE else View.VISIBLE
        binding.webView.visibility = if (isOnline) View.VISIBLE else View.GONE
    }

private fun openOffering(
        offering: String,
        ignoreCheckEligibility: Boolean
    ) {
        // Fetches offerings asynchronously; on failure it logs and, if the fragment still has an
        // activity, shows the code-expired dialog.
        Purchases.sharedInstance.getOfferingsWith(onError = {

            Timber.tag("RevenueCat")
            Timber.e("openRevenueCatOffer checkTrialOrIntroDiscountEligibility failed $it")

            activity?.let {
                it.showAlertDialog(
                    getString(R.string.Code_expired),
                    getString(R.string.Sorry_too_late_This_voucher_is_no_longer_active)
                )
            }
        }, onSuccess = { offerings ->
            val hasIntroPrice = if (ignoreCheckEligibility) {
                // With ignoreEligibility the paywall opens without checking the offering's trial
                // or intro phases.
                Timber.tag("RevenueCat")
                Timber.d("checkOfferAndOpen ignoreEligibility")
                true
            } else {
                // The offering is looked up by the deep link's id; when it is missing the callback
                // returns after logging, without a dialog or paywall.
                val annualPackage = offerings.getOffering(offering)
                if (annualPackage == null) {
                    Timber.tag("RevenueCat")
                    Timber.e("checkOfferAndOpen checkTrialOrIntroDiscountEligibility has no offer")
                    return@getOfferingsWith
                }
                // True when the offering's annual package product has a free-trial phase or an
                // intro-offer phase; an offering with no annual package gives false and leads to
                // the already-used dialog.
                val hasIntroPrice =
                    annualPackage.annual?.product?.subscriptionOptions?.freeTrial?.freePhase != null
                        || annualPackage.annual?.product?.subscriptionOptions?.introOffer?.introPhase != null

                Timber.tag("RevenueCat")
                Timber.d("checkOfferAndOpen checkTrialOrIntroDiscountEligibility result = $hasIntroPrice")

                hasIntroPrice
            }

            if (hasIntroPrice) {
                // Opens the paywall on the requested offering with the deeplink source; results
                // arrive through the listener set in onViewCreated.
                purchaseViewModel.showPaywallWithOffer(
                    offering,
                    IapUserEvent.Companion.SOURCE.deeplink,
                    paywallActivityLauncher
                )

            } else {

                // the trial or intro offer has already been used
                activity?.let {
                    it.showAlertDialog(
                        getString(R.string.Already_used),
                        getString(R.string.You_already_used_this_voucher)
                    )
                }
            }
        })
    }

    /**
     * Inner class so its methods reach fragment state. Page scripts call these methods on a
     * WebView background thread, and each method except readyForCommunication's inner callback
     * first checks isPortalPage and returns with no effect when the current page is outside the
     * portal prefix.
     */
    inner class WebAppInterface {

        @JavascriptInterface
        fun closeScreen() {
            if (!isPortalPage()) return
            // Finishes the whole hosting activity, not only this fragment.
            activity?.finish()
        }

        @JavascriptInterface
        fun nativeShare(title: String, message: String, content: String) {
            if (!isPortalPage()) return
            // The chooser is started from the view lifecycle scope on the main dispatcher instead
            // of on the calling bridge thread.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                Timber.d("Webview show share view with $title; $message; $content")
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    // Only content becomes the shared text; title becomes the chooser title and
                    // message is only logged.
                    putExtra(Intent.EXTRA_TEXT, content)
                    type = "text/plain"
                }

                val shareIntent = Intent.createChooser(sendIntent, title)
                startActivity(shareIntent)
            }
        }

        @JavascriptInterface
        fun openExternalLink(url: String) {
            if (!isPortalPage()) return
            Timber.d("openExternalLink $url")
            val webpage: Uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, webpage)
            // Starts the viewer only when some installed app resolves the intent; otherwise the
            // call is silently ignored.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            }
        }

        @JavascriptInterface
        fun openImage(url: String) {
            if (!isPortalPage()) return
            Timber.d("openImage")
            // The URL string is passed unchanged to PhotoViewerActivity.
            PhotoViewerActivity.start(requireContext(), url)
        }

        @JavascriptInterface
        fun readyForCommunication() {
            if (!isPortalPage()) return
            Timber.d("readyForCommunication")

            // set safe area insets to webpage
            try {
                (activity as? InsetsRequester)?.requestInsets { insets ->
                    Timber.d("readyForCommunication callback $insets")
                    // The callback may arrive after the view is gone, so _binding is read nullable
                    // and the script call is posted to the web view's UI thread.
                    _binding?.webView?.post {
                        // Insets are sent in top, right, bottom, left order, for example top 24,
                        // right 0, bottom 48, left 0 give setSafeArea(24,0,48,0).
                        _binding?.webView?.loadUrl("javascript:NativeBindings.setSafeArea(${insets.top},${insets.right},${insets.bottom},${insets.left})")
                    }
                }
            } catch (e: Exception) {
                // Any exception from requesting the insets is logged and not passed back to the
                // calling page.
                Timber.w(e, "Failed to send insets to webview")
            }
        }

        @JavascriptInterface
        fun showUpgradeDialog() {
            if (!isPortalPage()) return
            Timber.d("showUpgradeDialog")
            // Opens the paywall with no source event.
            purchaseViewModel.showPaywall(
                null,
                paywallActivityLauncher
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built in onCreate so it already exists when configureWebView installs it during
        // onViewCreated.
        bridgeWebChromeClient = object : BridgeWebChromeClient(this@WebFragment) {
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {

                // open the requested window in an external app
                val result: WebView.HitTestResult = view.hitTestResult
                // The hit test extra holds the URL under the last touch, such as a link; when it
                // is null nothing is opened.
                result.extra?.let {
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                }
                // Returning false tells the WebView no new window was created, so resultMsg is not
                // used and the current page stays.
                return false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment

        _binding = WebFragmentBinding.inflate(inflater, container, false)

        // Without the safe-area flag the root is pushed below the status bar; with it, only the
        // refresh indicator is offset and the page receives insets through readyForCommunication.
        if (!useSafeAreaMargin) {
            applyTopInset()
        } else {
            applyRefreshInsets()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // replace the client before the view is released
        binding.webView.webViewClient = object : WebViewClientCompat() {}
        // Cleared only after the client swap, because the previous client's callbacks read
        // binding, which throws once this is null.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loads the page first; the paywall launcher and the purchase listener are set right
        // after, in the same call.
        initWebView(webViewConfig)

        paywallActivityLauncher = PaywallActivityLauncher(this, purchaseViewModel)
        // onComplete shows the welcome dialog and reloads, so the page is fetched again after the
        // purchase; onError shows the verification error.
        purchaseViewModel.listener = object : PaywallCallbackViewModel.PurchaseCallback {
            override fun onComplete() {
                ProWelcomeDialog.show(activity)
                // reload the page after a purchase
                binding.webView.reload()
            }

            override fun onError() {
                PaywallCallbackViewModel.showVerificationError(activity)
            }

            override fun cancel() {
                super.cancel()
            }
        }
    }

    /**
     * Back goes through web history first, then returns once from a pending deep link to the
     * config page, and only then finishes the activity.
     */
    fun handleBack() {
        when {
            binding.webView.canGoBack() -> {
                binding.webView.goBack()
            }

            pendingUrl != null -> {
                // Loads the config page and clears pendingUrl in the arguments, so the next back
                // press with no web history finishes the activity.
                binding.webView.loadUrl(webViewConfig.url)
                pendingUrl = null
            }

            else -> {
                activity?.finish()
            }
        }
    }
}
