/*
 * Holds the composable lambdas for the notification step: a row-scoped button label and a content
 * lambda that renders the notification screen.
 */
package app.intro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.ixrivik.R

/**
 * Composable lambdas of the notification step in the intro sign-up flow.
 */
internal object IntroSignUpNotificationComposables {
    /**
     * Meant for a RowScope such as a button's content slot, it shows the Continue string at 16 sp.
     */
    val buttonComposable: @Composable (RowScope.() -> Unit) = {
        ButtonContent()
    }

    private val notificationComposable: @Composable (() -> Unit) = {
        NotificationContent()
    }

    @Composable
    private fun RowScope.ButtonContent() {
        Text(
            text = stringResource(R.string.Continue),
            fontSize = 16.sp
        )
    }

    @Composable
    private fun NotificationContent() {
        // Builds a new fragment instance only to call its screen composable, passing an empty
        // continue callback.
        val fragment = IntroSignUpNotificationFragment()
        fragment.IntroNotificationScreen(
            continueClicked = { }
        )
    }
}
