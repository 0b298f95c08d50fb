package app.adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ixrivik.R
import com.ixrivik.ui.getaway.BrowseGetawayFragment
import com.ixrivik.ui.getaway.MyGetawayFragment

class GetawayPagerAdapter(private val mContext: Context, fm: FragmentManager, private val getawayId:Long) :
        FragmentPagerAdapter(fm) {

    companion object {}

    /**
     * Must match the positions handled in getPageTitle and getItem below.
     */
    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> mContext.getString(R.string.My_getaways)
            1 -> mContext.getString(R.string.Browse)
            else -> null
        }
    }

    /**
     * Any position other than 0 yields the browse page. Both pages receive the same getawayId.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> MyGetawayFragment.newInstance(getawayId)
            else -> BrowseGetawayFragment.newInstance(getawayId)
        }
    }
}
