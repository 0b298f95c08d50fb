package app.location2

/**
 * The privacy identifiers that the backend gives trips and getaways: who may see them.
 */
object Privacy {
    const val ONLY_ME = "private"
    const val PRIVATE = ONLY_ME
    const val FRIENDS_ONLY = "friends"
    const val PUBLIC = "public"

    fun onlyMe() = ONLY_ME
    fun followers() = FRIENDS_ONLY
    fun anyone() = PUBLIC

    /** A trip or getaway without a stored privacy is public. */
    fun defaultIdentifier() = PUBLIC
}
