package com.ixrivik.ui.intro

import android.os.Looper
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.riserkit.usertracking.EventRecorder
import com.ixrivik.riserkit.usertracking.userevents.UserEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntroTrackingTest {

    @Test
    fun choosingAMapTypeInTheIntroIsTrackedAndSaved() {
        val env = RiserKitEnvironment.current
        val events = mutableListOf<Pair<String, Map<String, Any?>>>()
        env.eventTracker.registerRecorders(listOf(object : EventRecorder {
            override fun recordEvent(event: UserEvent): Boolean = events.add(event.identifier to event.attributes)
        }))
        val viewModel = ViewModelFactory(RiserClient.instance, env).create(IntroViewModel::class.java)

        viewModel.showHowToStatistics(UserSettings.MapType.dark)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("account_register_personalization_map_type" to mapOf<String, Any?>("type" to "Dark")), events)
        assertEquals(UserSettings.MapType.dark, env.userSettings.mapType)
    }
}
