package com.ixrivik.util

/**
 * The log files under filesDir/logs are named "<logFileName>.<group>.<n>.log"; SupportFileProvider
 * zips them per group.
 */
object FileLogTree {
    const val logFileName = "ixrivik"
}
