// Stand-in for Amplitude analytics (com.amplitude:analytics-android, not served): the user
// property operations of one identify call, sent nowhere.
package com.amplitude.android.events

class Identify {
    fun set(property: String, value: String): Identify = this
    fun set(property: String, value: Int): Identify = this
    fun set(property: String, value: Long): Identify = this
    fun set(property: String, value: Boolean): Identify = this
    fun set(property: String, value: Double): Identify = this
    fun set(property: String, value: Float): Identify = this
    fun unset(property: String): Identify = this
}
