/*
 * Holds the user id read from arguments, or null when it is absent.
 */
package app.ui.garage

data class GarageFragmentRawArgs(val userId: Long?)
