/*
 * Holds ready-made composable lambdas for a notification settings screen, stored as vals so
 * callers reuse one instance. Each public lambda forwards to a private composable: a themed
 * NotificationScreen, a back arrow, a title, and an error snackbar that shows a SnackbarData
 * message.
 */
package app.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrivik.R
import ui.theme.RiserTheme
import ui.theme.getDivider

object NotificationSettingsComposables {

    /**
     * Draws NotificationScreen, and toggleContent hands it to RiserTheme as content.
     */
    private val emptyContentLambda = @Composable { emptyContent() }

    val toggleContentLambda = @Composable { toggleContent() }

    val titleContentLambda = @Composable { titleContent() }

    val iconRowContentLambda = @Composable { iconRowContent() }

    val errorContentLambda = @Composable { data: SnackbarData -> errorContent(data) }

    @Composable
    private fun toggleContent() {
        RiserTheme(content = emptyContentLambda)
    }

    @Composable
    private fun emptyContent() {
        NotificationScreen()
    }

    @Composable
    private fun iconRowContent() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.getDivider()
        )
    }

    @Composable
    private fun errorContent(data: SnackbarData) {
        val paddingModifier = Modifier.padding(12.dp)
        // Colors come from the theme's error and onError pair, so the message text contrasts with
        // the error background.
        Snackbar(
            modifier = paddingModifier,
            containerColor = MaterialTheme.colorScheme.error,
            contentColor = MaterialTheme.colorScheme.onError,
            content = { errorMessageContent(data) }
        )
    }

    @Composable
    private fun errorMessageContent(data: SnackbarData) {
        Text(text = data.visuals.message)
    }

    @Composable
    private fun titleContent() {
        Text(text = stringResource(R.string.Notification_settings))
    }
}
