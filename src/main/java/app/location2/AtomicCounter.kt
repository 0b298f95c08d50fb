package app.location2

/**
 * Hands out the ids of objects made on this device before the backend knows them (negative, so
 * they never meet the ids that the backend gives).
 */
interface AtomicCounter {
    fun decrementAndGet(): Long
}
