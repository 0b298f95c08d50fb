// Stand-in for RevenueCat's log hook (com.revenuecat.purchases:purchases).
package com.revenuecat.purchases

interface LogHandler {
    fun v(tag: String, msg: String)
    fun d(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun w(tag: String, msg: String)
    fun e(tag: String, msg: String, throwable: Throwable?)
}
