/*
 * Holds a process-wide started flag that start sets unless ExceptionHandler reports this object as
 * crashing, and passes any throwable raised while starting to ExceptionHandler.
 */
package app.solvalia

import crashshield.ExceptionHandler
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

object SolvaLiaManager {

    private val tag: String = SolvaLiaManager::class.java.toString()
    private val executor: Lazy<ExecutorService> = lazy {
        Executors.newCachedThreadPool()
    }
    private val started = AtomicBoolean(false)

    @JvmStatic
    fun start() {
        // Once ExceptionHandler has flagged this object, start returns without doing anything.
        if (ExceptionHandler.isObjectCrashing(SolvaLiaManager::class.java)) {
            return
        }
        try {
            started.set(true)
        } catch (t: Throwable) {
            ExceptionHandler.handleThrowable(t, SolvaLiaManager::class.java)
        }
    }

}
