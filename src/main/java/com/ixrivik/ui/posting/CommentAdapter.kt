package com.ixrivik.ui.posting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.PostingCommentOtherBinding
import com.ixrivik.R
import com.ixrivik.util.BindingViewHolder

/** Adapter for a posting's comments. */
class CommentAdapter(
    private val postingId: Long,
    private val listener: CommentListener,
) : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * The differ's currentList is the single source for count, IDs and binding. Keeping a separate
     * list here would drift from what the differ has dispatched.
     */
    private val differ = AsyncListDiffer(this, CommentDiffCallback())

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.adapter_posting_comment,
            parent,
            false
        )

        return BindingViewHolder(binding)
    }

    /**
     * Comment IDs double as item IDs. RecyclerView only uses them when stable IDs are enabled on
     * the adapter.
     */
    override fun getItemId(position: Int): Long = differ.currentList[position].commentId

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val comment = differ.currentList[position]

        // Only PostingCommentOtherBinding is handled. A holder with any other binding type is left
        // unbound.
        when (val binding = holder.binding) {
            is PostingCommentOtherBinding -> {
                binding.commentView.bindComment(
                    isMyComment = comment.myComment,
                    thoughtText = comment.commentText,
                    userName = comment.userName,
                    userType = comment.userType,
                    userImage = comment.userImage,
                    dateText = comment.createdDate,
                    isLikeHighlighted = comment.isLikedByMe,
                    likeText = comment.likeCount,
                )

                // Listeners are replaced on every bind, so a recycled view reports the comment it
                // currently shows, not one it showed earlier.
                with(binding.commentView) {
                    setLongPressListener { listener.onLongPress(comment.commentId, comment.myComment) }
                    setLikeChangedListener { listener.onLikeChanged(comment.commentId) }
                    setUserIconClicked { listener.onUserIconClicked(comment.userId) }
                }
            }
        }
    }

    /**
     * Display [newComments] in the adapter.
     *
     * @param newComments comments to display in the list.
     */
    fun submitComments(newComments: List<PostingDetailViewModel.PostingCommentInfo>) {
        // The diff runs off the main thread and is applied later. Passing the same list instance
        // again is treated as unchanged, so send a new list after edits.
        differ.submitList(newComments)
    }

    /** DiffUtil callback to calculate differences between comment lists. */
    private class CommentDiffCallback : DiffUtil.ItemCallback<PostingDetailViewModel.PostingCommentInfo>() {
        /**
         * Identity is the comment ID alone. A comment whose like count changes is updated in place
         * instead of being removed and reinserted.
         */
        override fun areItemsTheSame(
            oldItem: PostingDetailViewModel.PostingCommentInfo,
            newItem: PostingDetailViewModel.PostingCommentInfo,
        ): Boolean = oldItem.commentId == newItem.commentId

        /**
         * This relies on equals covering every field shown in the row, or changed rows will not be
         * rebound.
         */
        override fun areContentsTheSame(
            oldItem: PostingDetailViewModel.PostingCommentInfo,
            newItem: PostingDetailViewModel.PostingCommentInfo,
        ): Boolean = oldItem == newItem
    }

    /** Listeners associated with a comment. */
    interface CommentListener {

        /**
         * User has clicked the button to change the user's like status of the comment.
         *
         * @param commentId posting comment's ID
         */
        fun onLikeChanged(commentId: Long)

        /**
         * Comment is being long-pressed, to present options.
         *
         * @param commentId posting comment's ID
         * @param myComment whether the user made this comment
         */
        fun onLongPress(commentId: Long, myComment: Boolean)

        /**
         * User has clicked the icon for a comment, to go to this user's profile.
         *
         * @param userId ID of the user to go to their profile.
         */
        fun onUserIconClicked(userId: Long)
    }
}
