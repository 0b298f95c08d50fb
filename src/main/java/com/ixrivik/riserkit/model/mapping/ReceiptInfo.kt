/*
 * Pairs ReceiptData with a signature string; Receipt nests this object under receipt.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

data class ReceiptInfo(
    @Expose
    val data: ReceiptData,
    @Expose
    val signature: String
)
