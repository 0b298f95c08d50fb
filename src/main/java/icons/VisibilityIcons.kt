package icons

import graphics.Icon
import iconsets.IconSet
import com.ixrivik.R

/** The icons of a getaway's visibility (GetawayVisibility.icon()). */
object SecretIcons {
    fun icon(set: IconSet): Icon = Icon(R.drawable.ic_getaway_privacy_me)
}

object ClosedIcons {
    fun icon(set: IconSet): Icon = Icon(R.drawable.ic_getaway_privacy_friends)
}

object PublicIcons {
    fun icon(set: IconSet): Icon = Icon(R.drawable.ic_getaway_privacy_public)
}

object AnyoneIcons {
    fun icon(set: IconSet): Icon = Icon(R.drawable.ic_privacy_anyone)
}
