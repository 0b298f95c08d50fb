/*
 * Shows a feed item's like and comment counts beside a like toggle. setLike builds one line from
 * the pluralized like count and, when a comment count exists, a separator and the pluralized
 * comment count, with each number set in bold. Taps on the toggle go to likeClicked and taps on
 * the count line go to likeListClicked. Both default to no-op functions, so callers set only what
 * they need.
 */
package com.ixrivik.customeview

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.binding.LikeBinding
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LikeCommentData

class FeedLikeView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    var likeClicked: () -> Unit = ::onLikeDefault
    var likeListClicked: () -> Unit = ::onLikeListDefault

    private val binding: LikeBinding

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.view_feed_like, this, true)
        binding.likeView.setOnClickListener { onLikeClick() }
    }

    private fun onLikeClick() {
        likeClicked.invoke()
    }

    private fun onLikeDefault() {
    }

    private fun onLikeListDefault() {
    }

    private fun onLikeListClick() {
        likeListClicked.invoke()
    }

    fun setLike(likeCommentData: LikeCommentData) {
        binding.likeView.setLiked(likeCommentData.likedByMe)
        val resources = context.resources
        binding.countText.text = SpannedString(SpannableStringBuilder().apply {
            append(resources.getQuantityString(R.plurals.x_likes, likeCommentData.likeCount, likeCommentData.likeCount))
            val comments = likeCommentData.commentCount
            // Recorded before the comment text is appended, so the comment number is searched for
            // only after the likes text. With 5 likes and 5 comments, a search from 0 would hit
            // the like count's 5 instead.
            val commentStartIndex = length
            if (comments != null) {
                append(" | ")
                append(resources.getQuantityString(R.plurals.x_comments, comments, comments))
                val value = comments.toString()
                val commentsIndex = indexOf(value, commentStartIndex)
                // A translation that omits the digits yields -1, and then no span is set.
                if (commentsIndex > -1) {
                    setSpan(StyleSpan(Typeface.BOLD), commentsIndex, commentsIndex + value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            val value = likeCommentData.likeCount.toString()
            // The likes text comes first, so the first match is taken as the like count.
            val index = indexOf(value, 0)
            if (index > -1) {
                setSpan(StyleSpan(Typeface.BOLD), index, index + value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        })
        // The list tap is enabled only when there is at least one like. Passing null clears a
        // listener left by an earlier call, since the same view may be bound again.
        if (likeCommentData.likeCount > 0) {
            binding.countText.setOnClickListener { onLikeListClick() }
        } else {
            binding.countText.setOnClickListener(null)
        }
    }
}
