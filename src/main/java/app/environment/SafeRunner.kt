/*
 * Rethrows failure when shouldThrow is true; otherwise returns whatever onReset builds from it.
 */
package app.environment

object SafeRunner {
    fun <T> runOrReset(failure: Exception, shouldThrow: Boolean, onReset: (Exception) -> T): T {
        return if (shouldThrow) {
            throw failure
        } else {
            onReset(failure)
        }
    }
}
