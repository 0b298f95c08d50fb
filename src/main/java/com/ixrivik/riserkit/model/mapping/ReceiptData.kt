/*
 * Purchase details carried inside ReceiptInfo alongside its signature.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

/**
 * Only developerPayload is declared nullable, and purchaseTime is a Long rather than a Date.
 */
data class ReceiptData(
    @Expose
    val developerPayload: String?,
    @Expose
    val packageName: String,
    @Expose
    val productId: String,
    @Expose
    val purchaseTime: Long,
    @Expose
    val purchaseToken: String,
    @Expose
    val originalJson: String
)
