/*
 * Adapts a plain function into a LiveData Observer, passing every emitted value straight to that
 * function.
 */
package com.ixrivik.feature.routeplanner

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    // Two observer adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // The other object must also be a FunctionAdapter, so a plain Observer never compares
        // equal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
