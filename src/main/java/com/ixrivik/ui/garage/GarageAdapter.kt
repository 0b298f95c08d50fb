/*
 * Shows garage bikes in a RecyclerView, one inflated row per bike with its name, optional
 * nickname, sold badge, stats, like counts and a paged photo strip with tab indicators. Assigning
 * a new list redraws every row, and each bike's id serves as the row's stable id. Like taps go to
 * an optional listener set through setListener. Taps on the row, the main image or any photo open
 * the bike screen for that bike.
 */
package com.ixrivik.ui.garage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrivik.R
import app.binding.BikeTripPagerBinding
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.ui.bike.BikeActivity
import com.ixrivik.ui.bike.BikeDetailAdapter.ImagesAdapter
import com.ixrivik.ui.garage.GarageBikeViewModel.BikeItem
import com.ixrivik.util.BindingViewHolder

class GarageAdapter(
    private val context: Context,
) : RecyclerView.Adapter<BindingViewHolder>() {

    interface GarageListener {
        fun onLikeClicked(bikeId: Long, likedByMe: Boolean, data: LikeCommentData)
        fun onLikeListClicked(bikeId: Long)
    }

    private var listener: GarageListener? = null

    /**
     * The setter signals a full data change rather than per-item changes, so every visible row is
     * bound again.
     */
    var items: List<BikeItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        // With stable ids on, each bikeId in the list should be unique, because getItemId returns
        // it as the row's id.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].bikeId

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding as BikeTripPagerBinding
        val item = items[position]

        val likeData = LikeCommentData(
            likedByMe = item.isLikedByMe,
            likeCount = item.likesCount,
            commentCount = item.commentsCount,
        )
        binding.feedLikeView.setLike(likeData)
        // The lambda captures this item and likeData, so a tap reports the like state from the
        // last bind.
        binding.feedLikeView.likeClicked = {
            listener?.onLikeClicked(item.bikeId, item.isLikedByMe, likeData)
        }
        binding.feedLikeView.likeListClicked = {
            listener?.onLikeListClicked(item.bikeId)
        }

        binding.nameText.text = item.brandAndModelInfo
        // A null or blank nickname hides the nickname view entirely.
        binding.itemBikeName.visibility = if (item.nickName.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.itemBikeName.text = item.nickName
        binding.sold.visibility = if (item.sold) View.VISIBLE else View.GONE
        binding.commentsText.text = item.distance
        binding.distanceText.text = item.trips
        // A null build year is shown as "-".
        binding.likesText.text = item.buildYear ?: "-"

        binding.imageView.setOnClickListener {
            BikeActivity.start(context, item.bikeId)
        }
        binding.root.setOnClickListener {
            BikeActivity.start(context, item.bikeId)
        }

        binding.recyclerView.adapter = ImagesAdapter(item.allPhotos) {
            BikeActivity.start(context, item.bikeId)
        }
        // The tabs appear only when there are two or more photos. One photo shows the strip
        // without tabs, and zero photos hides both.
        binding.tripShareTabLayout.visibility = if (item.allPhotos.size > 1) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (item.allPhotos.isEmpty()) View.GONE else View.VISIBLE
        // The mediator is attached on every bind. The empty lambda leaves each tab without text or
        // an icon.
        TabLayoutMediator(binding.tripShareTabLayout, binding.recyclerView) { _, _ -> }.attach()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // The !! throws if inflation returns no binding.
        val binding = DataBindingUtil.inflate<BikeTripPagerBinding>(LayoutInflater.from(parent.context), R.layout.adapter_bike_garage, parent, false)!!
        return BindingViewHolder(binding)
    }

    override fun onViewRecycled(holder: BindingViewHolder) {
        (holder.binding as BikeTripPagerBinding).recyclerView.adapter = null
        super.onViewRecycled(holder)
    }

    fun setListener(listener: GarageListener?) {
        this.listener = listener
    }
}
