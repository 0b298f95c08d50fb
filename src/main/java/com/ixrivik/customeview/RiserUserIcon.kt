package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import coil3.transform.Transformation
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.util.BadgeTransformation
import com.ixrivik.util.CircleTransformation
import com.ixrivik.util.DensityUtils

/**
 * A user's round profile photo with the badge of the user's type (pro, ambassador); the
 * placeholder stands in while no photo is set.
 */
class RiserUserIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var boarderWith: Int = DensityUtils.dpToPx(1)
        set(value) {
            field = value
            refreshImage()
        }

    var badgeSize: Int = DensityUtils.dpToPx(14)

    var userId: Long? = null

    var userType: String? = null
        set(value) {
            field = value
            refreshImage()
        }

    var iconUrl: String? = null
        set(value) {
            field = value
            refreshImage()
        }

    init {
        setImageResource(R.drawable.ic_avatar_placeholder)
    }

    /**
     * Sets photo and type at once, so the image loads only once.
     */
    fun setUser(url: String?, userType: String?, badgeSize: Int = this.badgeSize) {
        this.badgeSize = badgeSize
        this.userType = userType
        this.iconUrl = url
    }

    private fun refreshImage() {
        val transformations = mutableListOf<Transformation>(CircleTransformation(boarderWith))
        when (userType) {
            UserType.AMBASSADOR.key -> transformations.add(BadgeTransformation(R.drawable.ic_badge_ambassador_with_border, context, badgeSize))
            UserType.PRO.key -> transformations.add(BadgeTransformation(R.drawable.ic_pro_badge_with_border, context, badgeSize))
        }
        load(iconUrl?.takeIf { it.isNotBlank() } ?: R.drawable.ic_avatar_placeholder) {
            placeholder(R.drawable.ic_avatar_placeholder)
            error(R.drawable.ic_avatar_placeholder)
            transformations(transformations)
        }
    }
}
