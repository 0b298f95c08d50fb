package com.ixrivik.ui.group

import h9.c_2

/**
 * Wraps retry as a plain function so it can be passed where a callback is expected.
 */
private class RetryCallback(
    private val receiver: c_2,
) : () -> Unit {
    override fun invoke() {
        receiver.retry()
    }
}
