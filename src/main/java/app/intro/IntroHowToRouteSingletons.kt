package app.intro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.ixrivik.R

/**
 * Composable lambdas kept in an object so each one is created a single time and the same instance
 * is reused on every recomposition.
 */
internal object IntroHowToRouteSingletons {

    // Label of the continue button on the route introduction screen
    val continueButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.Continue),
            style = MaterialTheme.typography.bodyLarge.copy(
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            ),
        )
    }

    // Route introduction screen with a map type callback that ignores the selection
    private val howToRouteScreenContent: @Composable () -> Unit = {
        IntroHowToRouteScreen { }
    }
}
