/*
 * Shows bike image suggestions for a URL passed in the launch intent, using a Compose screen
 * backed by a view model. The companion builds the intent that carries the URL, and onCreate reads
 * it back. When the URL is missing or blank, onCreate closes the activity at once; otherwise it
 * records a show event and sets the content. The screen's back callback finishes the activity, and
 * picking a suggestion opens a bike screen for that suggestion's id.
 */
package com.ixrivik.ui.bikeimage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import app.datasource.RiserClient
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.ui.bikeimage.BikeImageSuggestionsViewModel
import app.ui.bikeimage.BikeImageSuggestionsScreen
import app.viewmodel.ViewModelFactory
import com.ixrivik.riserkit.usertracking.userevents.BikeImageOverviewShow
import com.ixrivik.ui.bike.BikeActivity
import ui.theme.RiserTheme

class BikeImageSuggestionsActivity : ComponentActivity() {

    /**
     * The viewModels delegate creates the view model on first access, using a factory built from
     * the shared client instance and the current environment, and keeps it across configuration
     * changes.
     */
    private val viewModel by viewModels<BikeImageSuggestionsViewModel> { createViewModelFactory() }

    private fun createViewModelFactory(): ViewModelFactory {
        val riserClient = RiserClient.instance
        val environment = RiserKitEnvironment.current
        return ViewModelFactory(riserClient, environment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        val url = intent
            .getStringExtra(KEY_BIKE_IMAGE_SUGGESTIONS_URL)
            ?.takeIf { it.isNotBlank() }

        // A missing or blank URL ends the activity before any event is tracked or content is set;
        // for example, an extra of only spaces becomes null through takeIf.
        if (url == null) {
            finish()
            return
        }

        EventTracker2.track(BikeImageOverviewShow.INSTANCE)

        setContent { BikeImageContent(url) }
    }

    companion object {

        private const val KEY_BIKE_IMAGE_SUGGESTIONS_URL = "key_bike_image_suggestions_url"

        fun start(context: Context, url: String) {
            context.startActivity(createIntent(context, url))
        }

        fun createIntent(context: Context, url: String): Intent {
            return Intent(context, BikeImageSuggestionsActivity::class.java)
                .putExtra(KEY_BIKE_IMAGE_SUGGESTIONS_URL, url)
        }
    }

    @Composable
    private fun BikeImageContent(url: String) {
        RiserTheme {
            SuggestionsScreen(url)
        }
    }

    @Composable
    private fun SuggestionsScreen(url: String) {
        BikeImageSuggestionsScreen(
            bikeId = url,
            viewModel = viewModel,
            onBack = this::onDismiss,
            onIndexChanged = this::onSuggestionSelected,
        )
    }

    private fun onDismiss() {
        finish()
    }

    private fun onSuggestionSelected(id: Long) {
        BikeActivity.start(this, id)
    }

}
