/*
 * Error callback that does nothing; LikeView passes it to unlike.
 */
package com.ixrivik.customeview

internal object IgnoreLikeError : (Error) -> Unit {
    override fun invoke(error: Error) {
    }
}
