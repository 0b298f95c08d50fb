// Stand-in for RevenueCat's store product models (com.revenuecat.purchases:purchases).
package com.revenuecat.purchases.models

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class StoreProduct(
    val id: String,
    val price: Price,
    val subscriptionOptions: SubscriptionOptions?,
)

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

class Period(val value: Int, val unit: Unit) {
    enum class Unit { DAY, WEEK, MONTH, YEAR }

    val valueInYears: Double
        get() = when (unit) {
            Unit.DAY -> value / 365.0
            Unit.WEEK -> value * 7 / 365.0
            Unit.MONTH -> value / 12.0
            Unit.YEAR -> value.toDouble()
        }
}

class PricingPhase(val billingPeriod: Period, val price: Price) {
    /** This phase's price spread over one year, formatted in its currency. */
    fun pricePerYear(locale: Locale = Locale.getDefault()): Price {
        val micros = (price.amountMicros / billingPeriod.valueInYears).toLong()
        val format = NumberFormat.getCurrencyInstance(locale).apply { currency = Currency.getInstance(price.currencyCode) }
        return Price(format.format(micros / 1_000_000.0), micros, price.currencyCode)
    }
}

class SubscriptionOption(
    val id: String,
    val pricingPhases: List<PricingPhase>,
    val tags: List<String>,
) {
    /** The phase that recurs for good: the last one. */
    val fullPricePhase: PricingPhase? get() = pricingPhases.lastOrNull()

    val freePhase: PricingPhase? get() = pricingPhases.dropLast(1).firstOrNull { it.price.amountMicros == 0L }

    val introPhase: PricingPhase? get() = pricingPhases.dropLast(1).firstOrNull { it.price.amountMicros > 0L }
}

class SubscriptionOptions(options: List<SubscriptionOption>) : List<SubscriptionOption> by options {
    val freeTrial: SubscriptionOption? get() = firstOrNull { it.freePhase != null }

    val introOffer: SubscriptionOption? get() = firstOrNull { it.freePhase == null && it.introPhase != null }

    fun withTag(tag: String): List<SubscriptionOption> = filter { tag in it.tags }
}

class StoreTransaction(val orderId: String?, val productIds: List<String>, val purchaseTime: Long)
