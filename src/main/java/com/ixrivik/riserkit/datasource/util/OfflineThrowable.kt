/*
 * Plain Exception subclass that carries only an optional message string.
 */
package com.ixrivik.riserkit.datasource.util

class OfflineThrowable(message: String? = null) : Exception(message)
