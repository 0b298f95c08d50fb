/*
 * Treats a gRPC channel as usable when READY or IDLE, without asking it to connect.
 */
package app.core

import io.grpc.ConnectivityState
import io.grpc.ManagedChannel

fun ManagedChannel.isChannelReady(): Boolean {
    val state = getState(false)
    return state == ConnectivityState.READY || state == ConnectivityState.IDLE
}
