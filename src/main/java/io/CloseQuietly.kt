package io

import java.io.Closeable
import java.io.IOException

/**
 * Closes [closeable], ignoring a null and any failure on close.
 */
fun closeQuietly(closeable: Closeable?) {
    try {
        closeable?.close()
    } catch (ignored: IOException) {
    }
}
