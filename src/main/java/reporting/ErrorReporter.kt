package reporting

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

/**
 * Reports handled exceptions to crash reporting. [get] takes whatever holds the app's context at the
 * call site; the reporter is the same for all of them.
 */
class ErrorReporter private constructor() {
    fun report(throwable: Throwable) {
        Firebase.crashlytics.recordException(throwable)
    }

    companion object {
        private val reporter = ErrorReporter()

        @JvmStatic
        fun get(@Suppress("UNUSED_PARAMETER") owner: Any?): ErrorReporter = reporter
    }
}
