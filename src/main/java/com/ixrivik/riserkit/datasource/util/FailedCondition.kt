/*
 * Plain Exception subclass that carries only an optional message string.
 */
package com.ixrivik.riserkit.datasource.util

class FailedCondition(message: String? = null) : Exception(message)
