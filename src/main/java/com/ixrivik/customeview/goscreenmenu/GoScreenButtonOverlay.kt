package com.ixrivik.customeview.goscreenmenu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixrivik.util.AnimatorCallbackListener
import shared.TrackingStatusSource
import goscreen.BackgroundOverlayView
import goscreen.TrackingOptionsView

/**
 * A floating action button that opens a full-screen overlay of tracking options and fades itself
 * out while the overlay is shown.
 */
class GoScreenButtonOverlay @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FloatingActionButton(context, attrs, defStyleAttr), TrackingOptionsView.TrackingOptionsListener {

    var onTrackingOptionsListener: TrackingOptionsView.TrackingOptionsListener? = null

    private var backgroundView: BackgroundOverlayView? = null

    private var trackingOptionsView: TrackingOptionsView? = null

    /**
     * Creates the overlay only once and reuses it until removeBackgroundView clears it; a
     * background tap dismisses it.
     */
    private fun ensureBackgroundView() {
        if (backgroundView == null) {
            backgroundView = BackgroundOverlayView(context,
                    this@GoScreenButtonOverlay).apply {
                setOnBackgroundClick {
                    dismissOverlay()
                }
            }
        }
    }

    /**
     * Clears the click handler and children before detaching, and the cast assumes the overlay
     * still has a parent.
     */
    private fun removeBackgroundView() {
        backgroundView?.run {
            setOnBackgroundClick(null)
            visibility = View.GONE
            removeAllViews()
            (parent as ViewGroup).removeView(this)
        }
        // Clearing the field makes isBackgroundShown false and lets the next show build a fresh
        // overlay.
        backgroundView = null
    }

    private fun showBackgroundView(animate: Boolean) {
        ensureBackgroundView()
        backgroundView?.run {
            visibility = View.VISIBLE
            // The animate flag is ignored here, so the overlay always animates in over 300 ms.
            animateIn(300L, AnimationStartListener())
        }
    }


    /**
     * Removal waits for the fade-out to end, so isBackgroundShown stays true during those 300 ms.
     */
    private fun hideBackgroundView(animate: Boolean) {
        backgroundView?.run {
            animateOut(300L,
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            removeBackgroundView()
                        }
                    })
        }
    }

    fun isBackgroundShown(): Boolean = backgroundView != null

    private fun animateFade(fade: Boolean) {
        // fade here is used to fade in and out the fab
        val alpha = if (fade) 1f else 0f
        // Visibility is switched at the right animation edge: show() when fading in, hide() only
        // once fading out ends.
        animate().setDuration(200L).alpha(alpha)
            .setInterpolator(AccelerateInterpolator())
            .setListener(AnimatorCallbackListener({
                if (fade) {
                    show()
                }
            }, {
                if (!fade) {
                    hide()
                }
            })).start()
    }

    /**
     * Children are cleared at once, while the overlay view itself is detached after its exit
     * animation.
     */
    fun dismissOverlay() {
        hideBackgroundView(false)
        animateFade(true)
        backgroundView?.removeAllViews()
    }

    /**
     * Builds a new options view on every call; it is added only if the overlay exists.
     */
    fun showTrackingOptions(status: TrackingStatusSource.Status) {
        showBackgroundView(false)
        animateFade(false)
        TrackingOptionsView(context).apply {
            setOnTrackingOptionsListener(this@GoScreenButtonOverlay)
            setTrackingStatus(status)
            trackingOptionsView = this
        }.also {
            backgroundView?.addView(it)
        }
    }

    /**
     * The outer listener runs before the overlay is dismissed.
     */
    override fun onTrackingOptionSelected(option: TrackingOptionsView.Options.TrackingOption) {
        onTrackingOptionsListener?.onTrackingOptionSelected(option)
        dismissOverlay()
    }

}

private class AnimationStartListener : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator?) {
        super.onAnimationStart(animation)
    }

}
