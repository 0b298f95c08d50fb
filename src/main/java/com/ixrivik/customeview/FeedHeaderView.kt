package com.ixrivik.customeview

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.binding.AbstractFeedHeaderBinding
import app.environment.RiserKitEnvironment
import app.location2.UnitFormatter
import com.ixrivik.R

/**
 * Header row of a feed item. Its info line shows either the author's follower count, next to a
 * follow button, or the item's timestamp.
 */
class FeedHeaderView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Follow clicks are ignored while this is null.
     */
    var followClicked: (() -> Unit)? = null

    private val binding: AbstractFeedHeaderBinding

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.view_feed_header, this, true)
        binding.followTextView.setOnClickListener { onFollowClick() }
    }

    private fun onFollowClick() {
        followClicked?.invoke()
    }

    fun bind(user: UserHeaderInfo, timestamp: String, isPublic: Boolean) {
        binding.iconView.setUserId(user.userId)
        binding.iconView.setUser(user.userPhotoUrl, user.userType)
        // Follow is offered only on public items whose author is not already followed, not already
        // requested and not the current user.
        val showFollow = isPublic && !user.isFollowedByMe && !user.hasFollowRequestByMe && !RiserKitEnvironment.current.isCurrentUser(user.userId)
        binding.followTextView.visibility = if (showFollow) View.VISIBLE else View.GONE
        binding.userNameTextView.text = user.fullName
        if (showFollow) {
            val infoText = SpannableStringBuilder()
            // Formatted once and reused, so the bold span below covers the same text that was put
            // into the string.
            val followers = UnitFormatter.formatCompactCount(user.followersCount)
            infoText.append(context.getString(R.string.__0025d_Followers, followers))
            // The translated string must contain the formatted count verbatim. Its position
            // differs by language, so it is searched for rather than assumed.
            val index = infoText.indexOf(followers, 0, false)
            infoText.setSpan(StyleSpan(Typeface.BOLD), index, index + followers.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.infoTextView.text = SpannedString(infoText)
        } else {
            // With no follow button, the timestamp takes the info line instead of the follower
            // count.
            binding.infoTextView.text = timestamp
        }
    }

    data class UserHeaderInfo(
            val userId: Long,
            val userPhotoUrl: String?,
            val userType: String,
            val fullName: String,
            val followersCount: Long,
            val isFollowedByMe: Boolean,
            val hasFollowRequestByMe: Boolean
    )
}
