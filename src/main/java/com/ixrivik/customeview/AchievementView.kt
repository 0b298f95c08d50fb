/*
 * Shows one achievement: a title, a progress value, an avatar icon loaded through Coil, and a
 * badge that pops in with a scale animation only when the achievement is completed. The layout is
 * inflated and bound once at construction, so the public methods can rely on the binding
 * afterwards. setAchievement fills every part in one call, while clearBadge cancels the icon
 * request and empties the avatar, for example before the view is reused.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.ixrivik.R
import com.ixrivik.util.ImageEffect
import app.binding.LoadingAvatarBinding
import coil3.imageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.target
import coil3.request.transformations
import coil3.dispose

class AchievementView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LoadingAvatarBinding

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.view_achievement,
            this,
            true
        )
    }

    // Disposing first cancels any in-flight load, so a late result cannot repaint the avatar after
    // it has been cleared.
    fun clearBadge() {
        binding.avatarImage.dispose()
        binding.avatarImage.setImageDrawable(null)
    }

    fun setAchievement(iconUrl: String, title: String, completed: Boolean, progress: Int) {
        binding.nameText.setText(title)
        binding.loadingIndicator.setProgress(progress, true)
        if (completed) {
            binding.badgeImage.visibility = View.VISIBLE
            // Scales from 0 to 1 on both axes around the view's centre; fillBefore keeps the badge
            // at scale 0 during the 700 ms start offset, after which it grows over 600 ms with an
            // overshoot.
            val anim = ScaleAnimation(
                0f,
                1f,
                0f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                fillBefore = true
                duration = 600
                startOffset = 700
                interpolator = OvershootInterpolator()
            }
            binding.badgeImage.startAnimation(anim)
        } else {
            binding.badgeImage.visibility = View.GONE
        }
        val imageView = binding.avatarImage
        val imageLoader = imageView.context.imageLoader
        val request = ImageRequest.Builder(imageView.context)
            .data(iconUrl)
            .target(imageView)
        request.crossfade(false)
        // Only incomplete achievements get the ImageEffect transformation, so completed icons load
        // unaltered.
        if (!completed) {
            request.transformations(ImageEffect(0.0f, 153))
        }
        imageLoader.enqueue(request.build())
    }

    companion object {
        const val HIDDEN_VISIBILITY = View.GONE
    }
}
