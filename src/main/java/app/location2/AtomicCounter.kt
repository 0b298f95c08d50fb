package app.location2

/**
 * Hands out local ids: each call returns the next one, counting down from 0 so local ids never
 * clash with the server's positive ids.
 */
interface AtomicCounter {
    fun decrementAndGet(): Long
}
