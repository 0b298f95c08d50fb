/*
 * Feeds a pager from an array of photo strings: the page count is the array length, and each page
 * is built from the string at its index.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ui.PhotoDetailFragment

/**
 * Pager adapter showing one photo fragment per photo.
 */

class PhotoPagerAdapter(
    fm: FragmentManager,
    private var mPhotos: Array<String>
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return mPhotos.size
    }

    override fun getItem(position: Int): Fragment {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for that
        // position yet.
        return PhotoDetailFragment.newInstance(mPhotos[position])
    }
}
