// Stand-in for RevenueCat's offerings and packages (com.revenuecat.purchases:purchases).
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

class Offerings(
    val current: Offering?,
    val all: Map<String, Offering>,
    private val offeringIdsByPlacement: Map<String, String> = emptyMap(),
) {
    fun getOffering(identifier: String): Offering? = all[identifier]

    /** The offering the placement names, else the current one. */
    fun getCurrentOfferingForPlacement(placementId: String): Offering? =
        offeringIdsByPlacement[placementId]?.let { all[it] } ?: current
}

class Offering(
    val identifier: String,
    val serverDescription: String,
    val metadata: Map<String, Any>,
    val availablePackages: List<Package>,
) {
    val annual: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.ANNUAL }

    override fun toString() = "Offering(identifier=$identifier, packages=${availablePackages.map { it.identifier }})"
}

class Package(
    val identifier: String,
    val packageType: PackageType,
    val product: StoreProduct,
    val offering: String,
)

enum class PackageType { CUSTOM, ANNUAL, MONTHLY }

class PurchaseParams private constructor(val activity: android.app.Activity, val item: Any) {
    class Builder private constructor(private val activity: android.app.Activity, private val item: Any) {
        constructor(activity: android.app.Activity, storeProduct: StoreProduct) : this(activity, storeProduct as Any)
        constructor(activity: android.app.Activity, subscriptionOption: com.revenuecat.purchases.models.SubscriptionOption) :
            this(activity, subscriptionOption as Any)

        fun build() = PurchaseParams(activity, item)
    }
}
