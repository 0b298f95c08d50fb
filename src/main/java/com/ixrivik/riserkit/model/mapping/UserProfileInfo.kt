/*
 * Models a user profile as a garage holding an optional bike, helmet and intercom, each null by
 * default.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

data class UserProfileInfo(
    @Expose
    val garage: Garage = Garage(),
) {
    data class Garage(
        @Expose
        val bike: Bike? = null,
        @Expose
        val helmet: Helmet? = null,
        @Expose
        val intercom: Intercom? = null,
    )
}
