package app.ui.garage

/**
 * The arguments of the garage tabs: the user whose garage is shown.
 */
data class GarageFragmentArgs(val userId: Long)
