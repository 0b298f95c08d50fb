/*
 * Walks a throwable and its chain of causes and reports true if any link is an offline or
 * network-failure exception, so wrapped failures count too.
 */
package app.api

import com.ixrivik.riserkit.network.OfflineException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object ConnectivityErrors {
    fun isConnectivityError(throwable: Throwable): Boolean {
        return generateSequence(throwable) { it.cause }
            .any {
                it is OfflineException ||
                    it is UnknownHostException ||
                    it is SocketTimeoutException ||
                    it is ConnectException
            }
    }
}
