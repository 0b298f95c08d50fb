/*
 * Holds composable lambdas as single shared instances. One draws the white "Continue" label for
 * use inside a button row. The other shows the ride-title screen with fixed sample arguments.
 */
package app.intro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.ixrivik.R

object ComposableSingletons {
    val continueButtonContent: @Composable RowScope.() -> Unit =
        @Composable
        { Text(text = stringResource(R.string.Continue), color = Color.White, fontSize = 16.sp) }

    private val rideTitlePreview: @Composable () -> Unit =
        @Composable
        {
            SocialProofHowYouRideScreen("Sunday ride with the pack", false, {})
        }
}
