package graphics

import androidx.annotation.DrawableRes

/** An icon as the drawable resource that shows it. */
class Icon(@DrawableRes val drawableRes: Int)
