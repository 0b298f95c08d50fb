/*
 * Shows a detail screen as one RecyclerView list that mixes three kinds of HelmetListItem: an
 * image header, a like bar and comment rows. submitItems hands each new list to an
 * AsyncListDiffer, which diffs it off the main thread and then replaces currentList. Item count,
 * ids, view types and binding all read from that one list. getItemViewType returns a layout
 * resource id, onCreateViewHolder inflates that id, and onBindViewHolder casts the binding to the
 * class that layout generates, so these three must stay in step. Taps go to an optional
 * ActionListener, and image rows cancel their pending load when recycled.
 */
package com.ixrivik.ui.helmet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.ui.helmet.HelmetViewModel.HelmetListItem
import com.ixrivik.util.BindingViewHolder2
import app.binding.CaptionIconBinding
import app.binding.FeedLikeBinding2
import app.binding.PostingCommentOtherBinding
import coil3.SingletonImageLoader
import coil3.dispose
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.target

class HelmetAdapter : RecyclerView.Adapter<BindingViewHolder2>() {

    /**
     * Each click lambda reads this when the tap happens, so a listener set after binding still
     * gets events; while it is null, taps are ignored.
     */
    private var listener: ActionListener? = null

    private class ItemDiffCallback : DiffUtil.ItemCallback<HelmetListItem>() {
        /**
         * Decides whether a row with a matching id must be rebound, using the item types' equals;
         * a field left out of equality will not refresh the row.
         */
        override fun areContentsTheSame(oldItem: HelmetListItem, newItem: HelmetListItem): Boolean {
            return oldItem == newItem
        }

        /**
         * Matches rows by id alone, whatever the subtype, so ids must be unique across all three
         * kinds of item.
         */
        override fun areItemsTheSame(oldItem: HelmetListItem, newItem: HelmetListItem): Boolean {
            return oldItem.id == newItem.id
        }
    }

    private val differ = AsyncListDiffer(this, ItemDiffCallback())

    init {
        // Ids come from getItemId, so each id must be unique within a list and stay the same for
        // an item from one submission to the next.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder2 {
        // The view type is the layout resource id to inflate.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )

        return BindingViewHolder2(binding)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemId(position: Int): Long {
        return differ.currentList[position].id
    }

    override fun getItemViewType(position: Int): Int {
        return when (differ.currentList[position]) {
            is HelmetListItem.HelmetDetail -> R.layout.adapter_helmet_image
            is HelmetListItem.LikedDetail -> R.layout.adapter_helmet_like_comment
            is HelmetListItem.CommentInfo -> R.layout.adapter_posting_comment
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder2, position: Int) {
        holder.bind {
            // Each branch's cast is valid only because getItemViewType chose, for this item kind,
            // the layout whose binding is that class.
            when (val item = differ.currentList[position]) {
                is HelmetListItem.HelmetDetail -> {
                    (this as CaptionIconBinding).run {
                        // With no icon the drawable is cleared, so a recycled row does not keep
                        // the previous item's icon.
                        item.icon?.let {
                            leftIcon.setImageResource(it)
                        } ?: leftIcon.setImageDrawable(null)

                        val imageLoader = SingletonImageLoader.get(imageView.context)
                        val requestBuilder = ImageRequest.Builder(imageView.context).data(item.coverPhoto).target(imageView)
                        // Tells Coil not to use hardware bitmaps for this image.
                        requestBuilder.allowHardware(false)
                        imageLoader.enqueue(requestBuilder.build())
                        // Only a non-blank cover photo is clickable; clearing the listener stops a
                        // recycled row from opening another item's photo.
                        if (item.coverPhoto.isNullOrBlank().not()) {
                            imageView.setOnClickListener {
                                listener?.onImageClick(item.coverPhoto)
                            }
                        } else {
                            imageView.setOnClickListener(null)
                        }

                        purchaseYear.text = item.purchaseYear
                        purchaseYear.isVisible = item.purchaseYear.isNotBlank()
                    }
                }
                is HelmetListItem.LikedDetail -> {
                    (this as FeedLikeBinding2).run {
                        likeView.setLike(item.likeCommentData)
                        // likedByMe is the value captured when this row was bound (for example
                        // false if the item arrived unliked), not any state the view has toggled
                        // since.
                        likeView.likeClicked = {
                            listener?.onLikeChanged(
                                item.likeCommentData.likedByMe,
                                item.likeCommentData
                            )
                        }
                        likeView.likeListClicked = {
                            listener?.onLikeListOpened()
                        }
                    }
                }
                is HelmetListItem.CommentInfo -> {
                    (this as PostingCommentOtherBinding).run {
                        // Clears what the previous comment left in the reused view before the new
                        // one is bound.
                        commentView.reset()
                        commentView.setUserIconClicked {
                            listener?.onUserIconClick(item.userId)
                        }
                        // Long press is offered only on the user's own comments.
                        if (item.isMyComment) {
                            commentView.setLongPressListener {
                                listener?.onCommentLongPress(item.commentId)
                            }
                        } else {
                            commentView.setLongPressListener(null)
                        }
                        commentView.bindComment(
                            item.isMyComment,
                            item.commentText,
                            item.userName,
                            item.userType,
                            item.userImage,
                            item.createdDate,
                            false,
                            ""
                        )
                    }
                }
            }
        }
    }

    override fun onViewRecycled(holder: BindingViewHolder2) {
        holder.bind {
            // Flushes pending data-binding work before the view returns to the pool.
            executePendingBindings()

            if (this is CaptionIconBinding) {
                // Cancels any Coil request still loading, so a late result cannot land in this
                // view after it is reused for another row.
                imageView.dispose()
                imageView.setImageDrawable(null)
            }
        }

        super.onViewRecycled(holder)
    }

    fun setListener(value: ActionListener?) {
        listener = value
    }

    fun submitItems(newItems: List<HelmetListItem>) {
        // The diff runs asynchronously, so currentList and the rows on screen change only when it
        // finishes; a newer submission replaces an older one that is still being diffed.
        differ.submitList(newItems)
    }

    interface ActionListener {
        fun onCommentLongPress(commentId: Long)
        fun onUserIconClick(userId: Long)
        fun onLikeChanged(checked: Boolean, likeCommentData: LikeCommentData)
        fun onLikeListOpened()
        fun onImageClick(url: String?)
    }
}
