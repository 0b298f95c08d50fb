/*
 * Renders one ranking row from a RankingEntry: rank, user avatar, name and value. setEntry writes
 * every field on each call, so a reused view carries nothing over from a previous entry. The
 * current user's row is marked through the selected state of its texts.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.binding.RankRowBinding
import com.ixrivik.R

class RankingEntryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: RankRowBinding

    init {
        inflateBinding(context)
    }

    /**
     * rank and value are shown exactly as given, with no formatting applied here.
     */
    data class RankingEntry(
            val rank: String,
            val userId: Long,
            val userIcon: String?,
            val userType: String,
            val userName: String,
            val isCurrentUser: Boolean,
            val value: String
    )

    private fun inflateBinding(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.view_statistic_ranking_entry, this, true)
    }

    fun setEntry(rankingEntry: RankingEntry) {
        binding.rankText.text = rankingEntry.rank
        if (rankingEntry.isCurrentUser)
            // The current user sees the localized R.string.You instead of their own name.
            binding.userNameText.text = context.getString(R.string.You)
        else
            binding.userNameText.text = rankingEntry.userName
        binding.valueText.text = rankingEntry.value
        binding.userIcon.setUser(rankingEntry.userIcon, rankingEntry.userType)
        binding.userIcon.isClickable = false
        // Selected state is set on every call, true or false, so a reused row drops an earlier
        // highlight.
        binding.rankText.isSelected = rankingEntry.isCurrentUser
        binding.valueText.isSelected = rankingEntry.isCurrentUser
        binding.userNameText.isSelected = rankingEntry.isCurrentUser
    }
}
