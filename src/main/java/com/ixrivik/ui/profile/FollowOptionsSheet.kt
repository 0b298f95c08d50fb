/*
 * A bottom sheet, built by passing 0.5 to its base sheet, that shows up to three follow-related
 * buttons. Each button is visible only when its FollowOptions flag is set. A click forwards to one
 * FollowOptionsListener method and then dismisses the sheet. The options and listener arrive
 * through the constructor, so init keeps the instance across configuration changes and onCreate
 * closes a sheet restored without a listener.
 */
package com.ixrivik.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.ThreeButtonBinding
import com.ixrivik.ui.profile.ProfileViewModel.ProfileItem.ProfileHeader.FollowOptions
import com.ixrivik.R
import com.ixrivik.util.HeightBottomSheetFragment

class FollowOptionsSheet(
    private val followOptions: FollowOptions = FollowOptions(false, false, false),
    private val callback: FollowOptionsListener? = null
) : HeightBottomSheetFragment(0.5) {

    init {
        // The sheet holds its options and callback as constructor arguments, so the instance is
        // retained across configuration changes instead of being recreated without them. After
        // process death the system restores it without them, with no options and no callback,
        // and it closes (see onCreate).
        retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (callback == null) dismiss()
    }

    interface FollowOptionsListener {
        fun onFollow()
        fun onRemove()
        fun onUnfollow()
    }

    /**
     * The ?. call skips the listener when there is none, and the sheet is dismissed after every
     * click either way.
     */
    private fun onFollowClick(@Suppress("UNUSED_PARAMETER") view: View) {
        callback?.onFollow()
        dismiss()
    }

    private fun onUnfollowClick(@Suppress("UNUSED_PARAMETER") view: View) {
        callback?.onUnfollow()
        dismiss()
    }

    private fun onRemoveClick(@Suppress("UNUSED_PARAMETER") view: View) {
        callback?.onRemove()
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and not attached; the fragment machinery adds the returned root
        // view itself.
        val binding: ThreeButtonBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.fragment_bottom_follow_options_settings, null, false
        )
        // Each button's visibility and click target are set together from one FollowOptions flag.
        binding.followOptionsBtnBlock.visibility = if (followOptions.showBlockedOption) View.VISIBLE else View.GONE
        binding.followOptionsBtnBlock.setOnClickListener(this::onFollowClick)
        binding.followOptionsBtnRemove.visibility = if (followOptions.showRemoveFollowerOption) View.VISIBLE else View.GONE
        binding.followOptionsBtnRemove.setOnClickListener(this::onRemoveClick)
        binding.followOptionsBtnUnfollow.visibility = if (followOptions.showUnFollowOption) View.VISIBLE else View.GONE
        binding.followOptionsBtnUnfollow.setOnClickListener(this::onUnfollowClick)
        return binding.root
    }
}
