/*
 * Lists trips, each row showing the trip's date and title plus a nested RecyclerView of its
 * photos, and reports taps to one Listener as trip or photo selections. submitItems hands the list
 * to an AsyncListDiffer, whose current list backs the count, the IDs and binding. Rows get a fresh
 * nested adapter on bind and lose it on recycle, and all nested lists share one view pool.
 */
package com.ixrivik.ui.tripphoto

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListWithActionsBinding
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.ui.tripphoto.UserTripPhotosViewModel.TripWithPhotos
import com.ixrivik.util.BindingViewHolder2
import garage.GarageBikeRepository
import logging.Logger2

class UserTripsAdapter : RecyclerView.Adapter<BindingViewHolder2>() {
	private var listener: Listener? = null

	private var items: List<Photo> = emptyList()

	/**
	 * The differ computes diffs off the main thread and updates currentList later, so every read
	 * goes through differ.currentList rather than a held copy.
	 */
	private val differ: AsyncListDiffer<TripWithPhotos>
	private val itemCallback = TripItemCallback()
	/**
	 * Shared by every row's nested list so photo item views can be reused across trips; it is
	 * created on first bind.
	 */
	private val recycledViewPool by lazy {
		RecyclerView.RecycledViewPool()
	}

	init {
		differ = AsyncListDiffer(this, itemCallback)
		// Stable IDs come from tripId, so trip IDs must be unique within a submitted list.
		setHasStableIds(true)
	}

	override fun getItemCount(): Int = differ.currentList.size

	override fun getItemId(position: Int): Long {
		return differ.currentList[position].tripId
	}

	/**
	 * The layout resource doubles as the view type, and onCreateViewHolder inflates it directly.
	 */
	override fun getItemViewType(position: Int) = R.layout.item_user_trips_profile

	override fun onBindViewHolder(holder: BindingViewHolder2, position: Int) {
		val item = differ.currentList[position]
		holder.bind { bindItem(item, this@UserTripsAdapter, this) }
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder2 {
		return BindingViewHolder2(
			DataBindingUtil.inflate(
				LayoutInflater.from(parent.context),
				viewType,
				parent,
				false,
			),
		)
	}

	override fun onViewRecycled(holder: BindingViewHolder2) {
		super.onViewRecycled(holder)
		// Clearing the nested adapter and layout manager drops the old trip's photo list before
		// the row is reused; bindItem sets fresh ones on the next bind.
		holder.bind { unbindItem(this) }
	}

	fun setListener(listener: Listener?) {
		this.listener = listener
	}

	fun submitItems(items: List<TripWithPhotos>) {
		Logger2.d("update items " + items.size)
		differ.submitList(items)
		this.items = items.flatMap { it.photos.flatten() }
	}

	private fun bindItem(
		item: TripWithPhotos,
		adapter: UserTripsAdapter,
		binding: ViewDataBinding,
	) {
		// A binding of any other type leaves the row unbound.
		if (binding !is ListWithActionsBinding) return

		binding.actionButton.setOnClickListener {
			onTitleClick(adapter, item, it)
		}

		binding.footerText.setOnClickListener {
			onDistanceClick(adapter, item, it)
		}

		binding.titleText.setOnClickListener {
			onDurationClick(adapter, item, it)
		}

		// Initialize viewholder
		binding.titleText.text = item.tripDate
		binding.footerText.text = item.tripTitle

		// A new layout manager and photo adapter are made on every bind, since unbindItem clears
		// both on recycle.
		binding.recyclerView.let {
			it.isNestedScrollingEnabled = false
			it.setRecycledViewPool(recycledViewPool)
			it.layoutManager = LinearLayoutManager(it.context)
			it.adapter = GarageBikeRepository(item.photos) { photoId ->
				onPhotoTapped(adapter, item, photoId)
			}
		}
	}

	private fun onTitleClick(
		adapter: UserTripsAdapter,
		item: TripWithPhotos,
		view: View,
	) {
		// Taps on the action button, the footer and the title all end in the same trip selection;
		// the view argument is not read.
		adapter.listener?.onTripSelected(item.tripId)
	}

	private fun onDistanceClick(
		adapter: UserTripsAdapter,
		item: TripWithPhotos,
		view: View,
	) {
		adapter.listener?.onTripSelected(item.tripId)
	}

	private fun onDurationClick(
		adapter: UserTripsAdapter,
		item: TripWithPhotos,
		view: View,
	) {
		adapter.listener?.onTripSelected(item.tripId)
	}

	private fun onPhotoTapped(
		adapter: UserTripsAdapter,
		item: TripWithPhotos,
		photoId: Long,
	) {
		adapter.listener?.onPhotoSelected(item.tripId, photoId)
	}

	private fun unbindItem(
		binding: ViewDataBinding,
	) {
		if (binding !is ListWithActionsBinding) return
		binding.recyclerView.let {
			it.adapter = null
			it.layoutManager = null
		}
	}

	private class TripItemCallback : DiffUtil.ItemCallback<TripWithPhotos>() {
		override fun areItemsTheSame(oldItem: TripWithPhotos, newItem: TripWithPhotos): Boolean {
			return oldItem.tripId == newItem.tripId
		}

		override fun areContentsTheSame(oldItem: TripWithPhotos, newItem: TripWithPhotos): Boolean {
			return oldItem == newItem
		}
	}

	interface Listener {
		fun onTripSelected(tripId: Long)

		fun onPhotoSelected(tripId: Long, photoId: Long)
	}
}
