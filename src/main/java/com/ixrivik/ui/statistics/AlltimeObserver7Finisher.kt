/*
 * Receives the Unit that each combined ranking update yields and does nothing with it.
 */
package com.ixrivik.ui.statistics

class AlltimeObserver7Finisher {
    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(value: Unit) {

    }
}
