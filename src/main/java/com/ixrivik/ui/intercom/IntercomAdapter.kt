/*
 * Shows a detail screen as one RecyclerView list that mixes three kinds of DetailItem: an image
 * header loaded with Picasso, a like bar and comment rows. submitItems passes each new list to an
 * AsyncListDiffer, and its currentList is the only source for item count, ids, view types and
 * binding. getItemViewType returns a layout resource id, onCreateViewHolder inflates it, and
 * onBindViewHolder casts the binding to that layout's class, so all three must agree. Taps go to
 * an optional ActionListener, and image rows cancel their Picasso request when recycled.
 */
package com.ixrivik.ui.intercom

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
import com.ixrivik.ui.intercom.IntercomViewModel.DetailItem
import com.ixrivik.util.BindingViewHolder2
import com.squareup.picasso.Picasso
import app.binding.CaptionIconBinding
import app.binding.FeedLikeBinding2
import app.binding.PostingCommentOtherBinding

class IntercomAdapter : RecyclerView.Adapter<BindingViewHolder2>() {

    /**
     * Each click lambda reads this when the tap happens; while it is null, taps are ignored.
     */
    private var listener: ActionListener? = null

    private class ItemDiffCallback : DiffUtil.ItemCallback<DetailItem>() {
        /**
         * Rebinds a row with a matching id whenever the items are not equal under the DetailItem
         * types' equals.
         */
        override fun areContentsTheSame(oldItem: DetailItem, newItem: DetailItem): Boolean {
            return oldItem == newItem
        }

        /**
         * Matches rows by id alone across subtypes, so ids must be unique among all three kinds of
         * item.
         */
        override fun areItemsTheSame(oldItem: DetailItem, newItem: DetailItem): Boolean {
            return oldItem.id == newItem.id
        }
    }

    private val differ = AsyncListDiffer(this, ItemDiffCallback())

    init {
        // getItemId supplies the stable ids, so each id must be unique in the list and stay fixed
        // for an item between submissions.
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
            is DetailItem.IntercomDetail -> R.layout.adapter_helmet_image
            is DetailItem.LikedDetail -> R.layout.adapter_helmet_like_comment
            is DetailItem.CommentInfo -> R.layout.adapter_posting_comment
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder2, position: Int) {
        holder.bind {
            // Each branch's cast holds only because getItemViewType picked the layout whose
            // binding matches this item kind.
            when (val item = differ.currentList[position]) {
                is DetailItem.IntercomDetail -> {
                    (this as CaptionIconBinding).run {
                        // The header icon is fixed here instead of coming from the item.
                        leftIcon.setImageResource(R.drawable.ic_intercom)
                        // A blank path becomes null because Picasso rejects an empty path; with
                        // null it cancels any earlier request for the view and shows no image.
                        // fit() waits until the view is measured and scales to its size, cropped
                        // to fill.
                        Picasso.get().load(item.coverPhoto.takeUnless { it.isNullOrBlank() }).fit().noFade().centerCrop().into(imageView)
                        // Only a non-blank photo is clickable; clearing the listener stops a
                        // reused row from opening another item's photo.
                        if (item.coverPhoto.isNullOrBlank().not()) {
                            imageView.setOnClickListener {
                                listener?.onImageClick(item.coverPhoto)
                            }
                        } else {
                            imageView.setOnClickListener(null)
                        }

                        purchaseYear.text = item.purchaseYear
                        // A blank year hides the label instead of leaving an empty gap.
                        purchaseYear.isVisible = item.purchaseYear.isNotBlank()
                    }
                }
                is DetailItem.LikedDetail -> {
                    (this as FeedLikeBinding2).run {
                        likeView.setLike(item.likeCommentData)
                        // Passes likedByMe as it was when the row was bound, not the view's
                        // current toggle state.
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
                is DetailItem.CommentInfo -> {
                    (this as PostingCommentOtherBinding).run {
                        // Clears what the previous comment left in the reused view.
                        commentView.reset()
                        commentView.setUserIconClicked {
                            listener?.onUserIconClick(item.userId)
                        }
                        // Only the user's own comments react to a long press.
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
            // Flushes pending data-binding work before the view is pooled.
            executePendingBindings()

            if (this is CaptionIconBinding) {
                // Stops an in-flight load so its result cannot appear after the view is reused for
                // another row.
                Picasso.get().cancelRequest(imageView)
                imageView.setImageDrawable(null)
            }
        }

        super.onViewRecycled(holder)
    }

    fun setListener(value: ActionListener?) {
        listener = value
    }

    fun submitItems(newItems: List<DetailItem>) {
        // The diff completes asynchronously; a newer submission replaces one that is still being
        // diffed.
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
