package com.ixrivik

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import android.os.Handler
import java.util.concurrent.Executor
import com.squareup.picasso.Picasso
import java.util.concurrent.ExecutorService
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication

/**
 * Starts the app's process as a phone does (robolectric.properties names this shadow for every test
 * and StartApp): the content providers that the manifest declares (androidx.startup's, which sets up
 * WorkManager and the process lifecycle, Picasso's, the FileProvider) are created before the
 * Application's own onCreate runs. Robolectric creates a new Application for each test in one JVM,
 * so the libraries' process-wide instances of the previous one are dropped first, as a new process
 * would start without them.
 */
@Implements(Application::class)
class PhoneStart : ShadowApplication() {

    @RealObject
    private lateinit var app: Application

    @Implementation
    protected fun onCreate() {
        dropPreviousProcess()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
        for (provider in info.providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
    }

    private fun dropPreviousProcess() {
        staticField(AppInitializer::class.java, "sInstance").set(null, null)
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        val workManager = staticField(WorkManagerImpl::class.java, "sDefaultInstance")
        (workManager.get(null) as WorkManagerImpl?)?.let { old ->
            (old.configuration.executor as? ExecutorService)?.shutdownNow()
            (old.configuration.taskExecutor as? ExecutorService)?.shutdownNow()
            // A dead process runs none of its main-thread work: a worker that ends late posts to nothing.
            (old.workTaskExecutor as? WorkManagerTaskExecutor)?.let { tasks ->
                field(WorkManagerTaskExecutor::class.java, "mMainThreadExecutor").set(tasks, Executor {})
                (field(WorkManagerTaskExecutor::class.java, "mMainThreadHandler").get(tasks) as Handler).removeCallbacksAndMessages(null)
            }
            old.workDatabase.close()
        }
        WorkManagerImpl.setDelegate(null)
        workManager.set(null, null)
        // Compose's main-thread dispatcher lives on (with the process-wide snapshot observer it runs), but its posted
        // dispatch went with the dead process's looper: it posts its queue again, else it deems a dispatch still posted
        // and never runs the next process's work.
        if ((staticField(AndroidUiDispatcher::class.java, "Main\$delegate").get(null) as Lazy<*>).isInitialized()) {
            val ui = AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor] as AndroidUiDispatcher
            synchronized(field(AndroidUiDispatcher::class.java, "lock").get(ui)) {
                field(AndroidUiDispatcher::class.java, "scheduledTrampolineDispatch").setBoolean(ui, false)
                field(AndroidUiDispatcher::class.java, "scheduledFrameDispatch").setBoolean(ui, false)
            }
            ui.dispatch(kotlin.coroutines.EmptyCoroutineContext, Runnable {})
        }
    }

    private fun staticField(type: Class<*>, name: String) = field(type, name)

    private fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }
}
