// Stand-in for RevenueCat's customer info and entitlements (com.revenuecat.purchases:purchases).
package com.revenuecat.purchases

import java.util.Date

class CustomerInfo(
    val entitlements: EntitlementInfos,
    val allPurchaseDatesByProduct: Map<String, Date?>,
    val allExpirationDatesByProduct: Map<String, Date?>,
) {
    override fun toString() = "CustomerInfo(entitlements=${entitlements.all.keys}, active=${entitlements.active.keys})"
}

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }

    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class EntitlementInfo(
    val identifier: String,
    val isActive: Boolean,
    val periodType: PeriodType,
    val unsubscribeDetectedAt: Date?,
)

enum class PeriodType { NORMAL, INTRO, TRIAL, PREPAID }

enum class CacheFetchPolicy { CACHE_ONLY, FETCH_CURRENT, NOT_STALE_CACHED_OR_CURRENT, CACHED_OR_FETCHED }
