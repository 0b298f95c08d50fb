/*
 * Function object that asks a paging list to retry its failed load.
 */
package com.ixrivik.ui.group

import androidx.paging.compose.LazyPagingItems

private class RetryCallback(
    private val receiver: LazyPagingItems<*>,
) : () -> Unit {
    override fun invoke() {
        receiver.retry()
    }
}
