package app.map

/** How the camera follows the user's location: not at all, north up, or turned with the heading. */
enum class LocationFollowMode {
    NONE,
    NORD,
    COMPASS
}
