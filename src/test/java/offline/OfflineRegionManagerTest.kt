package offline

import android.os.Looper
import app.location2.OfflineManager2
import app.location2.OfflineManager2.OfflineRegion2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OfflineRegionManagerTest {

    @Test
    fun savedRegionDownloadsAndIsListedWithoutTheCompatStyles() {
        val manager = OfflineRegionManager(RuntimeEnvironment.getApplication())
        val updates = mutableListOf<Int>()
        manager.addListener("alps", object : OfflineManager2.OfflineRegionListener {
            override fun onProgress(name: String, progress: Int) {
                updates.add(progress)
            }

            override fun onError(error: Error) = throw error
        })

        manager.setRegionAttribute(OfflineRegion2("alps", "Alps", 47.1, 11.5, 47.0, 11.4, null), "https://tiles.example/style.json", 2f)
        shadowOf(Looper.getMainLooper()).idle()

        var listed: List<OfflineRegion2>? = null
        manager.listRegions({ listed = it }, { throw it })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(100), updates)
        assertEquals(listOf("Alps"), listed!!.map { it.name })
    }
}
