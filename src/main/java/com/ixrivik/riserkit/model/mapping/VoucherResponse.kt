/*
 * Gson target for a voucher result: proDays and redeemed are declared non-null, and
 * revenuecatOfferId may be null.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VoucherResponse(
	@Expose
	@SerializedName("pro_days")
	val proDays: Int,
	@Expose
	val redeemed: Boolean,
	@Expose
	@SerializedName("revenuecat_offer_id")
	val revenuecatOfferId: String?,
)
