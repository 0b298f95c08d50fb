/*
 * Pages through four getaway creation steps (duration, style, start date, summary) and remembers
 * which page the pager currently shows as primary.
 */
package app.adapters

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.getaway.CreateGetawayDurationFragment
import app.getaway.CreateGetawayStartDateFragment
import app.getaway.CreateGetawayStyleFragment
import app.getaway.GetawayListener
import com.ixrivik.ui.getaway.GetawaySummaryFragment

class TripPagerAdapter(activity: AppCompatActivity) : FragmentPagerAdapter(activity.supportFragmentManager) {

    override fun getCount(): Int = 4

    /**
     * Set in setPrimaryItem when the primary page implements GetawayListener; otherwise it keeps
     * the earlier page, and it stays null until such a page becomes primary.
     */
    var currentFragment: GetawayListener? = null

    override fun setPrimaryItem(container: ViewGroup, position: Int, fragment: Any) {
        if (fragment is GetawayListener) {
            currentFragment = fragment
        }
        super.setPrimaryItem(container, position, fragment)
    }

    /**
     * A new fragment is created on each call; positions outside 0 to 3 fall back to the duration
     * step.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> CreateGetawayDurationFragment.newInstance()
            1 -> CreateGetawayStyleFragment.newInstance()
            2 -> CreateGetawayStartDateFragment.newInstance()
            3 -> GetawaySummaryFragment.newInstance(true)
            else -> CreateGetawayDurationFragment.newInstance()
        }
    }
}
