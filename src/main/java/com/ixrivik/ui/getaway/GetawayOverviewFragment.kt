/*
 * Shows a tabbed pager for one getaway and sends a tracking event when page 0 or page 1 is
 * selected. newInstance gives the fragment an arguments bundle, and setGetawayId writes the id
 * into both the field and that bundle. onActivityCreated reads the id back from the bundle and
 * then calls setupPager. setupPager builds the adapter with that id, links the tab layout,
 * registers this fragment as the page listener and reports the first page by hand. The binding is
 * set in onCreateView and cleared in onDestroy.
 */
package com.ixrivik.ui.getaway

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.adapters.GetawayPagerAdapter
import app.binding.ViewPagerTabsBinding
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.GetawayBrowseShow
import com.ixrivik.riserkit.usertracking.userevents.GetawayOverviewShow

class GetawayOverviewFragment : Fragment(), ViewPager.OnPageChangeListener {

    private var binding: ViewPagerTabsBinding? = null

    private var getawayId: Long = 0

    /**
     * Writes the id into the arguments too, so it survives recreation; if arguments is null, only
     * the field changes.
     */
    fun setGetawayId(value: Long) {
        getawayId = value
        arguments?.putLong(ARG_GETAWAY_ID, value)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_getaway_overview,
            container,
            false
        )
        return binding().root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Falls back to the current field when arguments is null or has no id.
        getawayId = arguments?.getLong(ARG_GETAWAY_ID, getawayId) ?: getawayId
        setupPager()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding().viewPager.removeOnPageChangeListener(this)
        binding = null
    }

    fun setupPager() {
        val context = RiserKitEnvironment.current.context

        binding().viewPager.adapter = GetawayPagerAdapter(context, childFragmentManager, getawayId)
        binding().tabLayout.setupWithViewPager(binding().viewPager)

        binding().viewPager.addOnPageChangeListener(this)

        // Called directly because registering the listener does not fire it for the page already
        // showing.
        onPageSelected(0)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // Positions other than 0 and 1 track nothing.
        when (position) {
            0 -> Unit.also {
                EventTracker2.track(GetawayOverviewShow.INSTANCE)
            }
            1 -> Unit.also {
                EventTracker2.track(GetawayBrowseShow.INSTANCE)
            }
        }
    }

    /**
     * Throws NullPointerException before onCreateView or after onDestroy.
     */
    private fun binding(): ViewPagerTabsBinding = binding!!

    companion object {

        private const val ARG_GETAWAY_ID = "getaway_id"

        fun newInstance(getawayId: Long): GetawayOverviewFragment {
            val fragment = GetawayOverviewFragment()
            fragment.arguments = Bundle()
            fragment.setGetawayId(getawayId)
            return fragment
        }
    }
}
