// Stand-in for RevenueCat's Kotlin callback and coroutine helpers (com.revenuecat.purchases:purchases):
// they answer from Purchases.sharedInstance's unpaid state; a purchase always fails.
package com.revenuecat.purchases

fun Purchases.getOfferingsWith(
    onError: (error: PurchasesError) -> Unit = {},
    onSuccess: (offerings: Offerings) -> Unit,
) {
    dispatch { onSuccess(offerings) }
}

fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (error: PurchasesError, userCancelled: Boolean) -> Unit = { _, _ -> },
    onSuccess: (purchase: com.revenuecat.purchases.models.StoreTransaction?, customerInfo: CustomerInfo) -> Unit,
) {
    dispatch { onError(purchaseNotAllowed(), false) }
}

suspend fun Purchases.awaitOfferings(): Offerings = offerings

suspend fun Purchases.awaitCustomerInfo(fetchPolicy: CacheFetchPolicy = CacheFetchPolicy.CACHED_OR_FETCHED): CustomerInfo =
    customerInfo

suspend fun Purchases.awaitPurchase(purchaseParams: PurchaseParams) {
    throw PurchasesException(purchaseNotAllowed())
}
