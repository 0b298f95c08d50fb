/*
 * Internal exception signalling denied access, carrying only a message.
 */
package com.ixrivik.riserkit.network

internal class NoAccessException(message: String) : Exception(message)
