/*
 * Shows helmet items in a RecyclerView, one HelmetItemBinding row per item. setBikes swaps in a
 * whole new list and redraws every row. onBindViewHolder fills the row's text and like view, and
 * wires taps so they pass the item's id to the optional Listener. It then loads the cover photo
 * into avatarImage with Picasso, or shows a type icon in badgeImage when there is no photo.
 * onViewRecycled cancels any pending photo load, so a late image cannot land in a row that now
 * shows another item.
 */
package com.ixrivik.ui.garage

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.HelmetItemBinding
import app.ui.garage.getHelmetIconRes
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.util.BindingViewHolder
import com.ixrivik.util.ColorFilterTransformation
import com.squareup.picasso.Picasso

class GarageBikesAdapter : RecyclerView.Adapter<BindingViewHolder>() {
    private var bikes = listOf<GarageHelmetViewModel.HelmetItem>()
    private var listener: Listener? = null

    init {
        // Ids come from getItemId, so item ids must be unique within the list, or RecyclerView can
        // confuse rows when animating or reusing them.
        setHasStableIds(true)
    }

    fun setBikes(bikes: List<GarageHelmetViewModel.HelmetItem>) {
        this.bikes = bikes
        // There is no diffing: the list reference is replaced and every visible row is rebound.
        notifyDataSetChanged()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding: HelmetItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.adapter_helmet_garage,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding as HelmetItemBinding
        val item = bikes[position]
        val feedLikeView = binding.likeView
        feedLikeView.setLike(item.likeCommentData)
        // The lambdas capture this bind's item and are overwritten on every bind, so a reused row
        // never reports a previous item. isLiked carries likedByMe as it was before the tap.
        feedLikeView.likeClicked = { listener?.onLikeClicked(item.id, item.likeCommentData.likedByMe, item.likeCommentData) }
        feedLikeView.likeListClicked = { listener?.onLikeListClicked(item.id) }
        binding.commentText.visibility = View.GONE
        binding.nameText.text = item.brand
        binding.likeCountText.text = item.model
        binding.timeText.text = "${item.purchaseYear}"
        binding.root.setOnClickListener {
            listener?.onBikeClicked(item.id)
        }
        val coverPhotoUrl = item.coverPhoto
        if (!coverPhotoUrl.isNullOrBlank()) {
            // The badge is cleared because a recycled row may still show the type icon from an
            // item bound earlier.
            binding.badgeImage.setImageDrawable(null)
            Picasso.get()
                .load(coverPhotoUrl)
                .fit()
                .transform(ColorFilterTransformation(Color.parseColor("#32000000")))
                .centerCrop()
                .noFade()
                .into(binding.avatarImage)
        } else {
            // Without a cover photo the helmet type icon is shown
            binding.avatarImage.setImageDrawable(null)
            binding.badgeImage.setImageResource(item.type.getHelmetIconRes())
        }
    }

    override fun getItemCount(): Int = bikes.size

    /**
     * Reads the id from the current list, so the position must be valid for the list set last.
     */
    override fun getItemId(position: Int): Long = bikes[position].id

    override fun onViewRecycled(holder: BindingViewHolder) {
        val binding = holder.binding as HelmetItemBinding
        // Cancelling before clearing stops an in-flight load from filling the view after it is
        // reused.
        Picasso.get().cancelRequest(binding.avatarImage)
        binding.avatarImage.setImageDrawable(null)
        super.onViewRecycled(holder)
    }

    interface Listener {
        fun onLikeClicked(id: Long, isLiked: Boolean, currentLikeData: LikeCommentData)
        fun onLikeListClicked(id: Long)
        fun onBikeClicked(id: Long)
    }
}
