package com.ixrivik.ui.intro

import android.content.Intent
import android.net.Uri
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntroTrackingTest {

    private fun recordEvents() = mutableListOf<Pair<String, Map<String, Any?>>>().also { events ->
        RiserKitEnvironment.current.eventTracker.registerRecorders(listOf(object : EventRecorder {
            override fun recordEvent(event: UserEvent): Boolean = events.add(event.identifier to event.attributes)
        }))
    }

    @Test
    fun aCampaignLinkThatStartsTheAppIsTrackedWithItsCampaign() {
        val events = recordEvents()
        val link = Uri.parse("https://ixrivik.com/app/trip/42?utm_campaign=spring&utm_source=newsletter&utm_term=alps")
        Robolectric.buildActivity(IntroActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val open = events.single { it.first == "deep_link_open" }
        assertEquals(
            mapOf("type" to "trip", "campaign_name" to "spring", "campaign_source" to "newsletter", "campaign_keyword" to "alps"),
            open.second
        )
    }

    @Test
    fun choosingAMapTypeInTheIntroIsTrackedAndSaved() {
        val env = RiserKitEnvironment.current
        val events = recordEvents()
        val viewModel = ViewModelFactory(RiserClient.instance, env).create(IntroViewModel::class.java)

        viewModel.showHowToStatistics(UserSettings.MapType.dark)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("account_register_personalization_map_type" to mapOf<String, Any?>("type" to "Dark")), events)
        assertEquals(UserSettings.MapType.dark, env.userSettings.mapType)
    }
}
