/*
 * Outer wrapper that nests a ReceiptInfo under the JSON key receipt.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

data class Receipt(
    @Expose
    val receipt: ReceiptInfo
)
