/*
 * Creates the Client implementation, a ClientImpl bound to the given context.
 */
package app.wire

import android.content.Context
import il.ClientImpl

object ClientFactory {
    @JvmStatic
    fun createClient(context: Context): Client =
        ClientImpl(context)
}
