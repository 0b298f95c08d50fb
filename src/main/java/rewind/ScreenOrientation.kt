package rewind

/** The orientation the rewind player asks for. */
enum class ScreenOrientation { LANDSCAPE, UNSPECIFIED }

object ScreenOrientationResolver {
    /**
     * Full screen locks a landscape video (wider than tall) to landscape; a portrait video and the
     * normal view leave the orientation to the system.
     */
    fun resolve(isFullscreen: Boolean, videoAspectRatio: Float): ScreenOrientation =
        if (isFullscreen && videoAspectRatio > 1f) ScreenOrientation.LANDSCAPE else ScreenOrientation.UNSPECIFIED
}
