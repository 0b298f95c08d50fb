/*
 * Realm-persisted purchase offer: an optional countdown end date and colors, an image with its
 * ratio, the target user type, an offer id and an eligibility flag.
 */
package com.ixrivik.riserkit.model.mapping

import io.realm.RealmObject

import java.util.Date

open class PurchaseOffer(
    var endDate: Date? = null,
    var countdownHightlightColor: Int? = null,
    var countdownHintColor: Int? = null,
    var imageUrl: String = "",
    var imageRatio: Float = 1.0f,
    var forUsertype: String = UserType.BASIC.key,
    var offerId: String = "",
    var checkEligibility: Boolean = true
) : RealmObject()
