// Stand-in for RevenueCat's error types (com.revenuecat.purchases:purchases).
package com.revenuecat.purchases

enum class PurchasesErrorCode(val description: String) {
    PurchaseNotAllowedError("The device or user is not allowed to make the purchase."),
}

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String get() = code.description

    override fun toString() = "PurchasesError(code=$code, underlyingErrorMessage=$underlyingErrorMessage, message='$message')"
}

open class PurchasesException(val error: PurchasesError) : Exception() {
    val code: PurchasesErrorCode get() = error.code
    val underlyingErrorMessage: String? get() = error.underlyingErrorMessage
    override val message: String get() = error.message
}
