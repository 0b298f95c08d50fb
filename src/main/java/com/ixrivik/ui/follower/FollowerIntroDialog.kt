package com.ixrivik.ui.follower

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeScreenBinding
import app.binding.ImageTitleBinding
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.FollowIntroFinish
import com.ixrivik.riserkit.usertracking.userevents.FollowIntroShow
import com.ixrivik.util.BindingViewHolder2
import com.ixrivik.util.DensityUtils

class FollowerIntroDialog : DialogFragment() {

    private var binding: HomeScreenBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; after onDestroyView clears binding it
     * throws.
     */
    private val requireBinding get() = binding!!

    private val darkTint by lazy { createDarkTint() }
    private val greyTint by lazy { createGreyTint() }

    /**
     * Starts true, so continuing without touching a card uploads the auto-accept choice, though
     * neither card is drawn as selected yet.
     */
    private var followersOnly = true

    private fun createDarkTint(): ColorStateList =
        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.riser_grey_222222))

    private fun createGreyTint(): ColorStateList =
        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.riser_grey_9B9B9B))

    override fun getTheme(): Int = R.style.TrackingControllerDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the root's layout params come from the dialog window
        // rather than a container.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_follower_intro, null, false)
        EventTracker2.track(FollowIntroShow.INSTANCE)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowStyle()
        setupViews()
    }

    private fun applyWindowStyle() {
        dialog?.window?.let { window ->
            val statusColor = ContextCompat.getColor(requireContext(), R.color.dialog_background_color)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed and translucent status must be cleared
            // for statusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = statusColor
        }
    }

    private fun setupViews() {
        requireBinding.viewPager.adapter = IntroSlidesAdapter()
        requireBinding.actionButton.setOnClickListener { onContinueClicked(it) }
        requireBinding.secondCard.setOnClickListener { onEnableAutoAcceptClicked(it) }
        requireBinding.firstCard.setOnClickListener { onDisableAutoAcceptClicked(it) }
        setupInsets(requireBinding.introFollowerCardView)
        TabLayoutMediator(requireBinding.tabLayout, requireBinding.viewPager) { tab, index ->
            onTabConfigure(tab, index)
        }.attach()
    }

    private fun onDisableAutoAcceptClicked(it: View) {
        setSelectedOption(false)
    }

    private fun onEnableAutoAcceptClicked(it: View) {
        setSelectedOption(true)
    }

    private fun onContinueClicked(it: View) {
        finishIntro()
    }

    private fun onTabConfigure(tab: TabLayout.Tab, index: Int) {
    }

    fun setupInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, insets: WindowInsetsCompat ->
            applyWindowInsets(view, v, insets)
        }
    }

    private fun applyWindowInsets(view: View, _view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Only the bottom system bar inset is applied, as a margin, keeping the card clear of
            // the navigation bar.
            bottomMargin = insets.bottom
        }
        // Returning CONSUMED stops the system bar insets from reaching the children of this view.
        return WindowInsetsCompat.CONSUMED
    }

    private fun setSelectedOption(selection: Boolean) {
        followersOnly = selection
        with(requireBinding) {
            // The selected card gets a 3 dp dark stroke and the other a 1 dp grey one; the two
            // cards are always restyled together so exactly one looks chosen.
            secondCard.strokeWidth = if (followersOnly) DensityUtils.dpToPx(3) else DensityUtils.dpToPx(1)
            secondCard.setStrokeColor(if (followersOnly) darkTint else greyTint)
            firstCard.strokeWidth = if (!followersOnly) DensityUtils.dpToPx(3) else DensityUtils.dpToPx(1)
            firstCard.setStrokeColor(if (!followersOnly) darkTint else greyTint)
        }
    }

    private fun finishIntro() {
        // Without a cached user id the dialog closes with no finish event and no upload; the
        // choice is dropped.
        val userId = RiserKitEnvironment.current.cachedUserId
        if (userId != null) {
            EventTracker2.track(FollowIntroFinish(followersOnly))
            // The upload is handed to a worker, so it does not depend on this dialog staying alive
            // after dismiss.
            FollowerIntroWorker.enqueueUpload(requireContext(), followersOnly, userId)
            dismiss()
        } else {
            dismiss()
        }
    }

    inner class IntroSlidesAdapter() : RecyclerView.Adapter<BindingViewHolder2>() {

        init {
            setHasStableIds(true)
        }

        private val items = listOf(
            FollowerIntroResource(
                R.string.Introducing_our_new_Follower_Logic,
                R.string.Discover_and_connect_effortlessly_with_our_new_follower_system,
                R.drawable.ic_empty_follower
            ),
            FollowerIntroResource(
                R.string.Connections_preserved,
                R.string.Your_existing_friendships_are_automatically_carried_over,
                R.drawable.ic_follower_preserved
            ),
            FollowerIntroResource(
                R.string.Enable_Auto_Accept,
                R.string.Open_your_journeys_to_more_eyes,
                R.drawable.ic_follower_select_mode
            )
        )

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder2 {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_follower_intro_slide,
                parent,
                false
            )
            return BindingViewHolder2(binding)
        }

        override fun getItemCount(): Int = items.size

        /**
         * The slide list is fixed, so the position is a stable id.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun onBindViewHolder(holder: BindingViewHolder2, position: Int) {
            holder.bind { binding -> bindSlide(position, binding) }
        }

        private fun bindSlide(position: Int, binding: ViewDataBinding) {
            val slideData = items[position]
            // The cast throws if item_follower_intro_slide does not produce an ImageTitleBinding.
            with(binding as ImageTitleBinding) {
                icon.setImageResource(slideData.icon)
                titleText.setText(slideData.header)
                subtitleText.setText(slideData.info)
            }
        }
    }

    data class FollowerIntroResource(
        @StringRes val header: Int,
        @StringRes val info: Int,
        @DrawableRes val icon: Int
    )

    companion object {
        fun show(activity: FragmentActivity) {
            // The tag check prevents stacking a second dialog, and a running upload means a choice
            // was already sent, so nothing is shown then.
            if (activity.supportFragmentManager.findFragmentByTag("FollowerIntroDialog") == null &&
                !FollowerIntroWorker.isUploadRunning(activity)
            ) {
                val transaction = activity.supportFragmentManager.beginTransaction()
                val dialog = FollowerIntroDialog()
                // Not cancelable, so the intro can only be left through the continue button, which
                // always dismisses it.
                dialog.isCancelable = false
                transaction.add(dialog, "FollowerIntroDialog")
                transaction.commit()
            }
        }
    }
}
