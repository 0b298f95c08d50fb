/*
 * Acts as the entry point for groups. It reads an optional group id and posting id from the
 * launching intent. When a group id is present it hands off to GroupWebActivity and closes.
 * Otherwise it shows GroupOverviewScreen, which gets its state and paging data from
 * GroupOverviewViewModel and sends user actions back to that view model. A lifecycle observer
 * refreshes the view model whenever the activity resumes, except on the first resume.
 */
package com.ixrivik.ui.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import ui.theme.RiserTheme
import app.ui.ensureLoggedIn
import app.viewmodel.ViewModelFactory

/**
 * Hosts the Compose-based group overview flow.
 */
class GroupNativeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        ensureLoggedIn()
        // A missing extra, or a value not above -1, becomes null. For example, -1 gives null
        // because -1 > -1 is false, while 0 is kept.
        val initialGroupId = intent?.takeIf { it.hasExtra("KEY_GROUP_ID") }
            ?.getLongExtra("KEY_GROUP_ID", -1L)?.takeIf { it > -1L }
        val initialPostingId = intent?.takeIf { it.hasExtra("KEY_POSTING_ID") }
            ?.getLongExtra("KEY_POSTING_ID", -1L)?.takeIf { it > -1L }

        // A given group (and posting) opens the web view instead of the overview
        if (initialGroupId != null && initialPostingId != null) {
            GroupWebActivity.startPosting(this, initialGroupId, initialPostingId)
            // Finishing keeps this activity from staying under the web screen on the back stack.
            finish()
            return
        }

        // This check must come after the combined case, because a group id that arrives with a
        // posting id would otherwise reach this branch and lose the posting. A posting id sent
        // without a group id is ignored, and the overview opens.
        if (initialGroupId != null) {
            GroupWebActivity.start(this, initialGroupId)
            finish()
            return
        }

        setContent {
            val viewModel: GroupOverviewViewModel = viewModel(
                factory = ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
            )
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()

            RiserTheme {
                // The first resume after composition only sets this flag, so refresh runs on later
                // resumes, such as when returning from a group page or the create screen. The flag
                // comes from remember, so it resets when the activity is recreated.
                var hasResumedOnce by remember { mutableStateOf(false) }
                val lifecycleOwner = LocalLifecycleOwner.current

                // onDispose removes the observer, so a discarded view model or lifecycle owner no
                // longer receives resume events.
                DisposableEffect(lifecycleOwner, viewModel) {
                    val observer = LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_RESUME) {
                            if (hasResumedOnce) {
                                viewModel.refresh()
                            } else {
                                hasResumedOnce = true
                            }
                        }
                    }
                    lifecycleOwner.lifecycle.addObserver(observer)
                    onDispose {
                        lifecycleOwner.lifecycle.removeObserver(observer)
                    }
                }

                GroupOverviewScreen(
                    state = uiState,
                    discoverGroups = viewModel.myGroupsPaging,
                    searchResults = viewModel.discoverPaging,
                    onBack = { finish() },
                    onTabSelected = viewModel::selectTab,
                    onRetryMyGroups = viewModel::refresh,
                    onGroupClick = { groupId ->
                        GroupNavigator.openGroupPage(this@GroupNativeActivity, groupId)
                    },
                    onInviteAction = viewModel::onInviteDecision,
                    onSearchClick = viewModel::openSearch,
                    onCloseSearch = viewModel::closeSearch,
                    onSearchQueryChange = viewModel::onSearchQueryChanged,
                    onCreateGroup = { GroupCreateActivity.start(this@GroupNativeActivity) }
                )
            }
        }
    }

    companion object {
        /**
         * Builds an intent with no group or posting extras, so the overview opens instead of the
         * web screen.
         */
        fun createIntent(context: Context): Intent = Intent(context, GroupNativeActivity::class.java)

        fun startList(context: Context) {
            context.startActivity(createIntent(context))
        }
    }
}
