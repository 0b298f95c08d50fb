/*
 * Holds a voucher code and an optional referrer id for Gson.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

data class Voucher(
	@Expose
	val voucher: String,
	@Expose
	val referrer: Long? = null,
)
