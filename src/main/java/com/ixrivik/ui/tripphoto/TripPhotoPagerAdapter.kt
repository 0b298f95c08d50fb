/*
 * Feeds a ViewPager2 one detail fragment per trip photo, keyed by photo ID. submitPhotos swaps in
 * the new list, diffs it against the old one and dispatches the changes, while the ID overrides
 * let existing fragments follow their photos when the list changes.
 */
package com.ixrivik.ui.tripphoto

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import com.ixrivik.ui.tripphoto.TripPhotoGalleryViewModel.TripPhoto
import androidx.viewpager2.adapter.FragmentStateAdapter

class TripPhotoPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
	private var photos: List<TripPhoto> = emptyList()

	/**
	 * Must agree with getItemId, because FragmentStateAdapter uses it to decide whether a fragment
	 * kept for an ID is still valid.
	 */
	override fun containsItem(itemId: Long) = photos.any { it.id == itemId }

	override fun createFragment(position: Int): Fragment = TripPhotoDetailItemFragment.newInstance(photos[position].id)

	override fun getItemCount() = photos.size

	override fun getItemId(position: Int) = photos[position].id

	fun submitPhotos(photos: List<TripPhoto>, onSubmitted: (() -> Unit)? = null) {
		val prevPhotos = this.photos
		// Assigned before dispatching, since the dispatched updates make the adapter read photos
		// again.
		this.photos = photos
		val diffResult = DiffUtil.calculateDiff(PhotoDiffCallback(prevPhotos, photos))
		diffResult.dispatchUpdatesTo(this)
		onSubmitted?.invoke()
	}

	private class PhotoDiffCallback(
		private val oldList: List<TripPhoto>,
		private val newList: List<TripPhoto>,
	) : DiffUtil.Callback() {
		override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
			oldList[oldItemPosition] == newList[newItemPosition]

		override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
			oldList[oldItemPosition].id == newList[newItemPosition].id

		override fun getNewListSize() = newList.size

		override fun getOldListSize() = oldList.size
	}
}
