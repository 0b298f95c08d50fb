/*
 * Holds a disk executor, a network executor and a main-thread executor, with one shared set built
 * lazily on first access to instance.
 */
package app.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AppExecutors(
    private val diskIO: Executor,
    private val networkIO: Executor,
    val mainThread: Executor,
) {

    private class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            // Queues the command on the main looper, so it runs later even when called from the
            // main thread.
            handler.post(command)
        }
    }

    companion object {
        val instance: AppExecutors by lazy { createInstance() }

        private fun createInstance(): AppExecutors {
            // Disk tasks run one at a time on a single thread, while network tasks share three
            // threads.
            return AppExecutors(
                diskIO = Executors.newSingleThreadExecutor(),
                networkIO = Executors.newFixedThreadPool(3),
                mainThread = MainThreadExecutor(),
            )
        }
    }
}
