package com.ixrivik.customeview

import I5.f_2
import I5.h_2
import I5.j_2
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import databinding.AchievementProgressBinding
import s1.a_2
import v5.C_2

class AchievementProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: AchievementProgressBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot true, so the layout's views become children of this view.
        binding = DataBindingUtil.inflate(inflater, 2131558857, this, true)
    }

    /**
     * Vertical linear gradient running from baseColor at the top to lighterColor at the bottom.
     */
    private fun createGradientBackground(baseColor: Int): GradientDrawable {
        val hsv = FloatArray(3)
        Color.colorToHSV(baseColor, hsv)
        val lighterColor = a_2.d(baseColor, Color.WHITE, 0.8F)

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
        // A null colour clears any gradient left by an earlier call, so a reused view shows no
        // stale background.
        if (backgroundColor != null) {
            binding.achievementProgressBackground.background = createGradientBackground(backgroundColor)
        } else {
            binding.achievementProgressBackground.background = null
        }

        // Load the badge icon into its image view
        val badgeView = binding.achievementProgressIvBadge
        val imageLoader = C_2.a(badgeView.context)
        val request = j_2.r(f_2.a_2(badgeView.context).b(iconUrl), badgeView)
        h_2.b(request, false)
        imageLoader.e(request.a())
        // Progress is shown exactly as passed, with no clamping; 120 shows "120%".
        binding.achievementProgressTvPercent.text = "$progress%"
    }
}
