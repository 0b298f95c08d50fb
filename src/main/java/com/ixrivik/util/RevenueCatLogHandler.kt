/*
 * Sends RevenueCat SDK log messages to Timber at the matching level under one fixed RevenueCat
 * tag, so the SDK's own tag is dropped.
 */
package com.ixrivik.util

import com.revenuecat.purchases.LogHandler
import timber.log.Timber

class RevenueCatLogHandler : LogHandler {

    override fun v(tag: String, msg: String) {
        Timber.tag("RevenueCat").v(msg)
    }

    override fun d(tag: String, msg: String) {
        Timber.tag("RevenueCat").d(msg)
    }

    override fun i(tag: String, msg: String) {
        Timber.tag("RevenueCat").i(msg)
    }

    override fun w(tag: String, msg: String) {
        Timber.tag("RevenueCat").w(msg)
    }

    override fun e(tag: String, msg: String, throwable: Throwable?) {
        Timber.tag("RevenueCat").e(msg)
    }
}
