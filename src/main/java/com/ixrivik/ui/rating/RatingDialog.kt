/*
 * Shows a five-star rating dialog and routes the user by score: a star tap animates the star row
 * and an emoji, the follow button then reveals a result panel, and that panel leads to the store
 * listing, a feedback mail or an automatic close. selectedRating is the shared state: setRating
 * reads its old value for animation direction and delays before overwriting it, and
 * showRatingResult and cancelRating branch on it. Each user step is reported to EventTracker2,
 * tagged with the optional RatingPoint taken from the arguments. The companion decides from remote
 * config whether rating should be offered, or skips the dialog and asks for the platform in-app
 * review directly.
 */
package com.ixrivik.ui.rating

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixrivik.R
import app.binding.ContentDetailsBinding
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.datasource.RiserClient
import app.ui.requestReview
import app.viewmodel.ViewModelFactory
import timber.log.Timber
import com.ixrivik.riserkit.usertracking.userevents.RatingAnswer
import com.ixrivik.riserkit.usertracking.userevents.RatingCancel
import com.ixrivik.riserkit.usertracking.userevents.RatingProvideFeedback
import com.ixrivik.riserkit.usertracking.userevents.RatingShow
import com.ixrivik.riserkit.usertracking.userevents.RatingStoreRating
import com.ixrivik.riserkit.usertracking.userevents.RatingUserEvent.Companion.STEP
import com.ixrivik.ui.rating.RatingScreenChecker.RatingConfig.RatingPoint
import com.ixrivik.util.DensityUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Orchestrates the rating dialog flow, handling user interactions and triggering the in-app review.
 */
class RatingDialog : DialogFragment() {

    private val viewModel: RatingViewModel by viewModels { createViewModelFactory() }
    /**
     * Read from the KEY_ARG_POINT argument. It is null when the argument is missing or names
     * INVALID, and then every tracked event carries a null point.
     */
    private val ratingPoint: RatingPoint? by lazy {
        arguments?.getString("KEY_ARG_POINT")
            ?.let { value -> RatingPoint.fromIdentifier(value).takeIf { it != RatingPoint.INVALID } }
    }

    private var _binding: ContentDetailsBinding? = null
    private val binding get() = _binding!!
    /**
     * 0 means no star has been chosen yet. setRating only stores 1 to 5, so this is at least 1
     * whenever the follow button can show the result.
     */
    private var selectedRating = 0

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactory(
            RiserClient.instance,
            RiserKitEnvironment.current,
        )
    }

    override fun getTheme(): Int = R.style.TrackingControllerDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with a null parent and not attached, because the dialog attaches the returned
        // root itself.
        _binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_rating, null, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // Window styling is applied in onStart because the dialog window exists by then. It makes
        // the navigation bar transparent, and from API 28 and 29 also makes its divider
        // transparent and turns off its contrast scrim.
        dialog?.window?.apply {
            setWindowAnimations(R.style.dialog_animation_alpha)

            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            setNavigationBarColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))

            if (Build.VERSION.SDK_INT >= 28) {
                setNavigationBarDividerColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
            }
            if (Build.VERSION.SDK_INT >= 29) {
                isNavigationBarContrastEnforced = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Taps outside the window are ignored, so touches close the dialog only through its own
        // controls.
        dialog?.setCanceledOnTouchOutside(false)
        EventTracker2.track(RatingShow(point = ratingPoint?.identifier))
        configureWindow()
        setupClickListeners()
        observeNameChanges()

        viewLifecycleOwner.lifecycleScope.launch {
            RatingScreenChecker.recordDialogShown(requireContext())
        }
    }

    /**
     * Tints the status bar with the dialog background colour. System-bar drawing must be enabled
     * and the translucent status flag cleared for that colour to take effect.
     */
    private fun configureWindow() {
        dialog?.window?.let { window ->
            val statusBarColor = ContextCompat.getColor(requireContext(), R.color.dialog_background_color)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = statusBarColor
        }
    }

    private fun setupClickListeners() {
        binding.avatar.setOnClickListener {
            cancelRating()
        }

        // Each star button passes its own score, 1 to 5, to setRating.
        binding.ratingBtn1.setRatingClick(1)
        binding.ratingBtn2.setRatingClick(2)
        binding.ratingBtn3.setRatingClick(3)
        binding.ratingBtn4.setRatingClick(4)
        binding.ratingBtn5.setRatingClick(5)

        binding.ratingBtnNextTime.setOnClickListener {
            cancelRating()
        }

        // The store and feedback buttons live in the result panels shown by showRatingResult. Each
        // one tracks the choice, hands off to another app and closes the dialog.
        binding.ratingOnStore.setOnClickListener {
            EventTracker2.track(RatingStoreRating(point = ratingPoint?.identifier))
            openPlayStore()
            dismiss()
        }

        binding.secondaryButton.setOnClickListener {
            EventTracker2.track(RatingProvideFeedback(point = ratingPoint?.identifier))
            sendFeedbackEmail()
            dismiss()
        }

        binding.ratingOnStoreInfo.text = getString(R.string.Would_you_mind_sharing_your_rating, "Play Store")
        binding.ratingOnStore.text = getString(R.string.Rate_us_in_the, "Play Store")
    }

    private fun openPlayStore() {
        // Recorded before the intent is sent, so it counts even when no store app opens.
        RatingScreenChecker.markForwardedToPlayStore(requireContext())
        val uri = Uri.parse("market://details?id=com.ixrivik")
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            // Opens the store in its own task and keeps it out of history, so going back leaves
            // the user in this app.
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        }

        // If no app handles the market scheme, the same listing is opened as a web page.
        try {
            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ixrivik")))
        }
    }

    private fun sendFeedbackEmail() {
        // SENDTO with a mailto URI limits the chooser to mail apps, and the subject and recipient
        // are prefilled.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@company.example", null))
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.RISER_Feedback))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
        startActivity(Intent.createChooser(intent, getString(R.string.RISER_Feedback)))
    }

    private fun showRatingResult() {
        binding.ratingMainViews.visibility = View.GONE

        EventTracker2.track(RatingAnswer(selectedRating, point = ratingPoint?.identifier))

        // Scores up to 3 show the dislike panel, and 5 shows the like panel as laid out. Score 4
        // reuses the like panel with the store prompt and the next-time button hidden.
        when {
            selectedRating <= 3 -> {
                binding.ratingDislikeViews.visibility = View.VISIBLE
                binding.ratingLikeViews.visibility = View.GONE
            }
            selectedRating == 4 -> {
                binding.textA.text = getString(R.string.Thank_you_0021)
                binding.ratingBtnNextTime.visibility = View.GONE

                binding.ratingDislikeViews.visibility = View.GONE
                binding.ratingLikeViews.visibility = View.VISIBLE

                binding.ratingLikeViews.visibility = View.VISIBLE
                binding.ratingOnStoreInfo.visibility = View.GONE
                binding.ratingOnStore.visibility = View.GONE

                // Rating 4 shows a thank-you with no store prompt and closes itself after 3000 ms.
                // It runs in the view lifecycle scope, so it is cancelled if the view goes first.
                // The dismiss allows state loss, as the app may have gone to the background and
                // saved its state in those 3 s.
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(3000)
                    dismissAllowingStateLoss()
                }
            }
            selectedRating == 5 -> {
                binding.ratingDislikeViews.visibility = View.GONE
                binding.ratingLikeViews.visibility = View.VISIBLE
            }
        }
    }

    private fun showEmojiForRating(rating: Int) {
        // True when the score goes down, for example from 4 to 2. It is read before setRating
        // overwrites selectedRating, so the emoji slides the matching way.
        val ltr = selectedRating > rating

        when {
            rating <= 1 -> animateEmojiChange("\ud83e\udd15", ltr) // Face with head-bandage
            rating <= 2 -> animateEmojiChange("\ud83d\ude15", ltr) // Confused face
            rating == 3 -> animateEmojiChange("\ud83d\ude10", ltr) // Neutral face
            rating == 4 -> animateEmojiChange("\ud83d\ude42", ltr) // Smiling face
            rating == 5 -> animateEmojiChange("\ud83e\udd73", ltr) // Party face
        }
    }

    /**
     * A star's visibility is its selected state. Visible stars above the new score shrink out, and
     * invisible stars at or below it grow in.
     */
    private fun animateRatingStar(view: View, starIndex: Int, rating: Int) {
        if (starIndex > rating) {
            if (view.visibility == View.VISIBLE) {
                val animator = AnimatorInflater.loadAnimator(requireContext(), R.animator.rating_unselected) as AnimatorSet
                animator.setTarget(view)
                animator.addListener(RatingStarUnselectedListener(view))
                animator.start()
            }
        } else {
            if (view.visibility == View.INVISIBLE) {
                // Staggers stars by their distance from the old score. Going from 2 to 5 starts
                // stars 3, 4 and 5 after 80, 120 and 160 ms. This needs selectedRating to still
                // hold the old value.
                val delay = (starIndex - selectedRating + 1).toLong() * 40
                val animator = AnimatorInflater.loadAnimator(requireContext(), R.animator.rating_selected) as AnimatorSet
                animator.startDelay = delay
                animator.setTarget(view)
                animator.addListener(RatingStarSelectedListener(view))
                animator.start()
            }
        }
    }

    private fun setRating(rating: Int) {
        // Tapping the current score again does nothing, so the animations are not replayed.
        if (rating == selectedRating) {
            return
        }

        with(binding) {
            animateRatingStar(ratingSelectedBtn1, 1, rating)
            animateRatingStar(ratingSelectedBtn2, 2, rating)
            animateRatingStar(ratingSelectedBtn3, 3, rating)
            animateRatingStar(ratingSelectedBtn4, 4, rating)
            animateRatingStar(ratingSelectedBtn5, 5, rating)

            showEmojiForRating(rating)
            // Updated only after the star and emoji animations have read the previous score.
            selectedRating = rating
            followButton.alpha = 1F
            followButton.isClickable = true
            // The follow button becomes active on the first star tap; later taps only reassign the
            // same action.
            followButton.setOnClickListener {
                showRatingResult()
            }
        }
    }

    private fun View.setRatingClick(rating: Int) {
        setOnClickListener {
            setRating(rating)
        }
    }

    private fun animateEmojiChange(emoji: String, ltr: Boolean) {
        // Stops any running swap, so a quick second tap starts from the current frame.
        binding.secondaryText.animate().cancel()
        // The sign of the 60 dp offset sets the direction. For a falling score it is -60 dp, so
        // the old emoji moves right by 60 dp while shrinking. The new emoji is then placed at -60
        // dp and grows back to 0.
        val translationX = if (ltr) -DensityUtils.dpToPx(60).toFloat() else DensityUtils.dpToPx(60).toFloat()
        binding.secondaryText.animate()
            .scaleX(0F)
            .scaleY(0F)
            .translationXBy(-translationX)
            .withEndAction {
                binding.secondaryText.translationX = translationX
                binding.secondaryText.text = emoji
                binding.secondaryText.animate()
                    .scaleX(1F)
                    .scaleY(1F)
                    .translationXBy(-translationX)
                    .setDuration(130)
                    .start()
            }
            .setDuration(130)
            .start()
    }

    private fun cancelRating() {
        // Tells apart closing before any star was chosen from closing after one. Closing from the
        // result panel still counts as after_rating.
        val step = if (selectedRating == 0) STEP.inital else STEP.after_rating
        EventTracker2.track(RatingCancel(step, point = ratingPoint?.identifier))
        dismiss()
    }

    private fun observeNameChanges() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest keeps both texts on the newest name, and a null name leaves the
            // current texts in place.
            viewModel.userName.collectLatest { name ->
                name?.let {
                    binding.countText.text = getString(R.string.Enjoying_Riser, it)
                    binding.textA.text = getString(R.string.Thanks_for_the_high_five, it)
                }
            }
        }
    }

    companion object {
        /**
         * Skips the dialog entirely: it tracks and records the show, then asks for the in-app
         * review and calls onCompleted from the requestReview callback.
         */
        fun launchRatingFlow(activity: FragmentActivity, ratingPoint: RatingPoint, onCompleted: (() -> Unit)?) {
            EventTracker2.track(RatingStoreRating(ratingPoint.identifier))
            RatingScreenChecker.recordDialogShown(activity)
            activity.requestReview { onCompleted?.invoke() }
        }

        fun shouldShowRating(context: Context, ratingPoint: RatingPoint): Boolean {
            // Returns false when remote config holds no rating config, when parsing yields null,
            // or when any step throws. Only the last case is logged.
            return try {
                RiserKitEnvironment.current.remoteConfig.getRatingConfig()?.let { configStr ->
                    val config = RatingScreenChecker.parseConfig(configStr)
                    config?.let {
                        RatingScreenChecker.shouldShowRating(context, it, ratingPoint)
                    } ?: false
                } ?: false
            } catch (e: Exception) {
                Timber.e(e, "Rating dialog check failed")
                false
            }
        }
    }
}

/**
 * Listener to set visibility to INVISIBLE when the unselection star animation ends.
 */
private class RatingStarUnselectedListener(private val view: View) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    /**
     * The star is hidden only at the end, so it stays drawn while it shrinks.
     */
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}

/**
 * Listener to set visibility to VISIBLE when the selection star animation starts.
 */
private class RatingStarSelectedListener(private val view: View) : Animator.AnimatorListener {
    /**
     * The star is shown at start, after any startDelay, so staggered stars appear one by one
     * instead of all at once.
     */
    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
