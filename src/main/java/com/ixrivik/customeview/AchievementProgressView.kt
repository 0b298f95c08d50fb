/*
 * Shows an achievement badge. The data-bound layout is inflated into this view once, at
 * construction. Each updateProgress call then replaces the root background, starts an asynchronous
 * icon load and rewrites the percentage label. Nothing carries over between calls.
 */
package com.ixrivik.customeview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.core.graphics.ColorUtils
import app.binding.AchievementProgressBinding
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.target

class AchievementProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: AchievementProgressBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaches the inflated layout to this view, so the binding's views sit directly inside
        // it.
        binding = DataBindingUtil.inflate(inflater, 2131558857, this, true)
    }

    private fun createGradientBackground(baseColor: Int): GradientDrawable {
        val hsv = FloatArray(3)
        Color.colorToHSV(baseColor, hsv)
        // The gradient runs from the base colour at the top to a colour that is 80% white and 20%
        // base at the bottom.
        val lighterColor = ColorUtils.blendARGB(baseColor, Color.WHITE, 0.8F)

        return GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(baseColor, lighterColor)
        ).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
    }

    fun updateProgress(
        iconUrl: String,
        progress: Int,
        backgroundColor: Int?
    ) {
        if (backgroundColor != null) {
            binding.rootLayout.background = createGradientBackground(backgroundColor)
        } else {
            // Passing a null colour removes any gradient left by an earlier call.
            binding.rootLayout.background = null
        }

        // Load the badge icon into its image view
        val badgeView = binding.iconView
        val imageLoader = SingletonImageLoader.get(badgeView.context)
        val request = ImageRequest.Builder(badgeView.context).data(iconUrl).target(badgeView)
        request.crossfade(false)
        // The icon loads asynchronously through the shared loader, and the label below is set at
        // once without waiting for it.
        imageLoader.enqueue(request.build())
        // A progress of 75 shows as "75%". The value is written as given, so 120 shows "120%".
        binding.primaryText.text = "$progress%"
    }
}
