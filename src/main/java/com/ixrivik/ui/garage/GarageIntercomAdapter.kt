/*
 * Shows garage items as a RecyclerView list with one data-bound row per item, and passes row, like
 * and like-list taps to one optional listener. setItems replaces the whole list and rebinds every
 * row. onBindViewHolder fills text, the like view and a Picasso cover image from the item at that
 * position. onViewRecycled cancels that image load. Click handlers read the listener field when a
 * tap happens, so setListener can be called before or after binding.
 */
package com.ixrivik.ui.garage

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import binding.IntercomItemBindingImpl
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.util.BindingViewHolder
import com.ixrivik.util.ColorFilterTransformation
import com.squareup.picasso.Picasso

class GarageIntercomAdapter : RecyclerView.Adapter<BindingViewHolder>() {

    interface GarageIntercomListener {
        fun onLikeClicked(postId: Long, isAlreadyChecked: Boolean, data: LikeCommentData?)
        fun onLikeListClicked(postId: Long)
        fun onItemClicked(postId: Long)
    }

    private var items: List<GarageIntercomViewModel.IntercomItem> = emptyList()
    private var listener: GarageIntercomListener? = null

    init {
        // With stable ids, RecyclerView matches rows by getItemId, so item ids should be unique
        // within the list.
        setHasStableIds(true)
    }

    fun setListener(l: GarageIntercomListener?) {
        listener = l
    }

    /**
     * The new list is not compared with the old one, so every visible row is rebound.
     */
    fun setItems(newItems: List<GarageIntercomViewModel.IntercomItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long = items[position].id
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = DataBindingUtil.inflate<IntercomItemBindingImpl>(
            LayoutInflater.from(parent.context),
            R.layout.adapter_intercom_garage,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val b = holder.binding as IntercomItemBindingImpl
        val data = items[position]

        b.likeView.apply {
            data.likeCommentData.let { likeCommentData ->
                setLike(likeCommentData)
            }
            // Each lambda captures the item bound at this moment; a rebind replaces the lambda
            // with one for the new item.
            likeClicked = {
                handleLikeClicked(data)
            }
            likeListClicked = {
                handleLikeListClicked(data)
            }
        }

        b.commentText.visibility = View.GONE
        b.nameText.text = data.brand
        b.likeCountText.text = data.model
        b.timeText.text = data.purchaseYear.toString()

        b.root.setOnClickListener {
            handleItemClicked(data)
        }

        // If the cover is null or blank, no load starts and the image view keeps what it already
        // shows.
        data.coverPhoto?.let { url ->
            if (url.isNotBlank()) {
                Picasso.get().load(url)
                    .fit()
                    .transform(ColorFilterTransformation(Color.parseColor("#32000000")))
                    .centerCrop()
                    .noFade()
                    .into(b.avatarImage)
            }
        }
    }

    override fun onViewRecycled(holder: BindingViewHolder) {
        // Cancelling stops a load that finishes late from drawing into a view now reused for
        // another item.
        val image = (holder.binding as IntercomItemBindingImpl).avatarImage
        Picasso.get().cancelRequest(image)
        image.setImageDrawable(null)
        super.onViewRecycled(holder)
    }

    private fun handleItemClicked(intercomItem: GarageIntercomViewModel.IntercomItem) {
        listener?.onItemClicked(intercomItem.id)
    }

    private fun handleLikeClicked(intercomItem: GarageIntercomViewModel.IntercomItem) {
        // likedByMe is passed as isAlreadyChecked, so the listener can tell a like from an unlike.
        listener?.onLikeClicked(intercomItem.id, intercomItem.likeCommentData.likedByMe, intercomItem.likeCommentData)
    }

    private fun handleLikeListClicked(intercomItem: GarageIntercomViewModel.IntercomItem) {
        listener?.onLikeListClicked(intercomItem.id)
    }
}
