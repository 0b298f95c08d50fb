/*
 * Shows the group creation screen and leaves it once a group exists. It first calls
 * ensureLoggedIn, then builds a GroupCreateViewModel through ViewModelFactory, renders its uiState
 * with GroupCreateScreen and sends screen actions back to the view model. Each id emitted by
 * createdGroupIds opens that group's detail screen and closes this activity.
 */
package com.ixrivik.ui.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.group.GroupCreateScreen
import ui.theme.RiserTheme
import app.ui.ensureLoggedIn
import app.viewmodel.ViewModelFactory

/**
 * Hosts the Compose-based group creation flow.
 */
class GroupCreateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        ensureLoggedIn()
        setContent {
            val viewModel: GroupCreateViewModel = viewModel(
                factory = ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
            )
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            // Keyed on the view model, so the collection starts once per view model instance and
            // is not restarted by recomposition. Finishing after each navigation means that going
            // back from the detail page skips this form.
            LaunchedEffect(viewModel) {
                viewModel.createdGroupIds.collect { id ->
                    GroupDetailActivity.start(this@GroupCreateActivity, id)
                    finish()
                }
            }

            RiserTheme {
                GroupCreateScreen(
                    uiState = uiState,
                    onCreate = { finish() },
                    onAction = viewModel::onAction
                )
            }
        }
    }

    companion object {
        /**
         * Starts the activity with no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, GroupCreateActivity::class.java)
            context.startActivity(intent)
        }
    }
}
