package com.ixrivik

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {
    @Test
    fun appResourcesLoadFromTheManifest() {
        val context = RuntimeEnvironment.getApplication() as Context
        assertEquals("com.ixrivik", context.packageName)
        assertEquals("IxriVik", context.getString(R.string.app_name))
    }
}
