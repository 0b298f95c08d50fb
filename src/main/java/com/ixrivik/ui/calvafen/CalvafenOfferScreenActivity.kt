/*
 * Shows a Compose offer screen in its own Activity, started through the companion's launch method.
 * The activity gets its view model from a factory built from the shared client instance and the
 * current environment. It collects the view model's uiState and draws it inside RiserTheme. A
 * dismiss from the screen finishes the activity, and a chosen subscription option goes back to the
 * view model's purchase call.
 */
package com.ixrivik.ui.calvafen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import app.calvafen.ui.CalvafenOfferState
import app.calvafen.ui.CalvafenOfferViewModel
import app.calvafen.ui.showCalvafenOfferScreen
import com.revenuecat.purchases.models.SubscriptionOption
import ui.theme.RiserTheme

class CalvafenOfferScreenActivity : ComponentActivity() {
    companion object Launcher {
        fun launch(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    CalvafenOfferScreenActivity::class.java
                )
            )
        }
    }

    /**
     * The viewModels delegate creates the instance lazily on first access and keeps it across
     * configuration changes, so the factory only runs when no stored instance exists.
     */
    private val viewModel: CalvafenOfferViewModel by viewModels {
        ViewModelFactory(
            RiserClient.instance,
            RiserKitEnvironment.current
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            CalvafenContent(this)
        }
    }

    @Composable
    private fun CalvafenContent(activity: CalvafenOfferScreenActivity) {
        // collectAsState turns the state flow into Compose state, so each new emission recomposes
        // the offer screen with the latest value.
        val uiState: CalvafenOfferState by activity.viewModel.uiState.collectAsState()

        RiserTheme {
            OfferContent(uiState, activity)
        }
    }

    @Composable
    private fun OfferContent(value: CalvafenOfferState, activity: CalvafenOfferScreenActivity) {
        showCalvafenOfferScreen(
            state = value,
            onDismiss = { finishActivity(activity) },
            onSubscriptionSelect = { option -> onSubscriptionSelected(activity, option) }
        )
    }

    private fun finishActivity(activity: CalvafenOfferScreenActivity) {
        activity.finish()
    }

    /**
     * The activity is passed to purchaseCalvafenOffer along with the option the user picked.
     */
    private fun onSubscriptionSelected(
        activity: CalvafenOfferScreenActivity,
        subscriptionOption: SubscriptionOption
    ) {
        activity.viewModel.purchaseCalvafenOffer(activity, subscriptionOption)
    }
}
