package app.location

/**
 * Time checks of the tracking service's alerts: an interval measured from a marked moment (the
 * start of an auto-pause), and a threshold that a running time passes once.
 */
class TimedTrigger(private val intervalMillis: Long = 3_600_000L) {
    private var markMillis: Long? = null
    private var thresholdPassed = false

    fun mark(millis: Long) {
        markMillis = millis
    }

    fun reset() {
        markMillis = null
    }

    /**
     * True when a moment is marked and at least the interval has gone by since it.
     */
    fun checkInterval(nowMillis: Long): Boolean {
        val mark = markMillis ?: return false
        return nowMillis - mark >= intervalMillis
    }

    /**
     * True the first time the elapsed time reaches the interval, false before and after.
     */
    fun checkThreshold(elapsedMillis: Long): Boolean {
        if (thresholdPassed || elapsedMillis < intervalMillis) return false
        thresholdPassed = true
        return true
    }
}
