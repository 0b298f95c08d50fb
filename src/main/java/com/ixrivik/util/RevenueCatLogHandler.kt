package com.ixrivik.util

import com.revenuecat.purchases.LogHandler
import m20.a_2

/**
 * Routes RevenueCat logs into the app logger under one fixed tag; the incoming tag is ignored.
 */
class RevenueCatLogHandler : LogHandler {

    override fun v(tag: String, msg: String) {
        a_2.a.t("RevenueCat").o(msg)
    }

    override fun d(tag: String, msg: String) {
        a_2.a.t("RevenueCat").a(msg)
    }

    override fun i(tag: String, msg: String) {
        a_2.a.t("RevenueCat").j(msg)
    }

    override fun w(tag: String, msg: String) {
        a_2.a.t("RevenueCat").p(msg)
    }

    /**
     * Only the message is forwarded; the throwable is dropped.
     */
    override fun e(tag: String, msg: String, throwable: Throwable?) {
        a_2.a.t("RevenueCat").c(msg)
    }
}
