package app.environment

/**
 * Told when the ongoing trip starts showing or stops showing, so that views outside the app
 * (the home-screen widgets) can follow.
 */
interface VisibilityCallback {
    fun onShow()
    fun onHide()
}
