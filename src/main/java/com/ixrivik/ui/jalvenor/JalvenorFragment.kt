/*
 * Shows a three-tab pager of pages for one trip and links the screen to a paywall purchase flow. A
 * caller uses newInstance, which sets the trip id and the inset flag before any view exists.
 * onCreateView inflates the layout and, if the flag is on, installs a one-time inset listener.
 * onViewCreated then builds the pager adapter, links the tabs, registers the fragment as page
 * listener and creates the paywall launcher. Selecting a tab sends one tracking event, purchase
 * outcomes from the shared view model show a dialog, and onDestroyView detaches the pager before
 * dropping the binding.
 */
package com.ixrivik.ui.jalvenor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.adapters.TripPagerAdapter2 as TripPagerAdapter
import app.binding.JalvenorFragmentBinding
import app.environment.EventTracker2 as EventTracker
import app.environment.RiserKitEnvironment
import app.paywall.PaywallCallbackViewModel
import app.paywall.ProWelcomeDialog
import app.viewmodel.PaywallViewModelFactory
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent
import com.ixrivik.riserkit.usertracking.userevents.JalvenorShowPlannedTrips
import com.ixrivik.riserkit.usertracking.userevents.JalvenorShowSections
import com.ixrivik.riserkit.usertracking.userevents.JalvenorShowTrips
import logging.Logger2 as Logger

class JalvenorFragment : Fragment(), ViewPager.OnPageChangeListener {

    /**
     * Assigned in onViewCreated, so calling launchPaywall before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paywallActivityLauncher: PaywallActivityLauncher

    /**
     * Created lazily on first access with a factory that reads requireActivity(), so it must not
     * be touched before the fragment is attached.
     */
    private val viewModel by viewModels<PaywallCallbackViewModel> { createViewModelFactory() }

    private var _binding: JalvenorFragmentBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Both are read while the view is built (in the adapter and in adaptWindowInsets), so their
     * setters must run before onCreateView, as newInstance does.
     */
    private var tripId = 0L
    private var windowInsetsEnabled = false

    private fun adaptWindowInsets() {
        Logger.d("[WindowInset] adaptWindowInsets $windowInsetsEnabled")

        // When disabled, no listener is set and contentLayout keeps the top margin from its
        // layout.
        if (windowInsetsEnabled) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout) { v, windowInsets ->
                applyTopInset(v, windowInsets)
            }
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return PaywallViewModelFactory(
            requireActivity().application,
            RiserKitEnvironment.current
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = JalvenorFragmentBinding.inflate(inflater, container, false)

        // Must run after inflation because it reads binding.contentLayout.
        adaptWindowInsets()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs first so the adapter receives the tripId and isCurrentUser value already set on
        // this instance.
        setupViewPager()

        // Created here, once the view model can be reached, and used by launchPaywall.
        paywallActivityLauncher = PaywallActivityLauncher(this, viewModel)

        // Each new view replaces the listener on the shared view model, so purchase results go to
        // the most recently created view.
        viewModel.listener = object : PaywallCallbackViewModel.PurchaseCallback {
            override fun onComplete() {
                ProWelcomeDialog.show(activity)
            }

            override fun onError() {
                PaywallCallbackViewModel.showVerificationError(activity)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener and adapter are cleared while the binding still exists, because after
        // _binding is nulled the pager can no longer be reached.
        binding.viewPager.removeOnPageChangeListener(this)
        binding.viewPager.adapter = null
        _binding = null
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit

    /**
     * Positions follow the adapter's tab order, and any position above 2 sends nothing. For
     * example, swiping from the first tab to the second sends JalvenorShowPlannedTrips.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> EventTracker.track(JalvenorShowTrips.INSTANCE)
            1 -> EventTracker.track(JalvenorShowPlannedTrips.INSTANCE)
            2 -> EventTracker.track(JalvenorShowSections.INSTANCE)
        }
    }

    private fun setupViewPager() {
        // The first tab's event is sent here because it is already shown when setup runs.
        EventTracker.track(JalvenorShowTrips.INSTANCE)

        binding.viewPager.apply {
            adapter = TripPagerAdapter(
                RiserKitEnvironment.current.context,
                childFragmentManager,
                tripId,
                isCurrentUser()
            )
        }
        // Runs after the adapter is set, so the tab layout can build one tab per adapter page.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(this)
    }

    private fun isCurrentUser(): Boolean {
        val myUserId: Long? = RiserKitEnvironment.current.cachedUserId
        // True only when a user id is cached and equals tripId. Example: cached 42 and tripId 42
        // gives true, while a null cached id gives false for any tripId.
        return myUserId != null && tripId == myUserId
    }

    fun launchPaywall(source: IapUserEvent.Companion.SOURCE) {
        viewModel.showPaywall(source, paywallActivityLauncher)
    }

    fun setWindowInsetsEnabled(enabled: Boolean) {
        this.windowInsetsEnabled = enabled
    }

    fun setTripId(tripId: Long) {
        this.tripId = tripId
    }

    companion object {
        // Adds the top inset to the view's top margin once, then stops listening.
        private fun applyTopInset(
            v: View,
            windowInsets: WindowInsetsCompat
        ): WindowInsetsCompat {
            // Only the system-bar insets are read, and only their top value is applied below.
            val inset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Throws ClassCastException if the parent layout's params do not support margins.
            val lp = v.layoutParams as ViewGroup.MarginLayoutParams

            // Adds to the existing margin, for example 16 px plus a 63 px inset gives 79 px. The
            // listener is removed next, so a later inset dispatch does not add the inset again.
            lp.topMargin += inset.top
            v.layoutParams = lp

            ViewCompat.setOnApplyWindowInsetsListener(v, null)

            // Returning CONSUMED keeps the insets from reaching the view's children.
            return WindowInsetsCompat.CONSUMED
        }

        fun newInstance(tripId: Long, windowInsetsEnabled: Boolean): JalvenorFragment {
            // Sets the fields on the new instance before it is returned, so the view setup reads
            // these values.
            return JalvenorFragment().also {
                it.setTripId(tripId)
                it.setWindowInsetsEnabled(windowInsetsEnabled)
            }
        }
    }
}
