/*
 * Holds composable lambdas for a Continue label and for a preview of SocialProofScreen filled with
 * fixed sample review text, which does nothing when its continue action fires.
 */
package app.intro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.ixrivik.R

internal object SocialProofComposables {
	/** Button content showing the "Continue" label. */
	val continueButtonContent: @Composable RowScope.() -> Unit = { continueButton() }

	/** Shows the social proof screen with fixed sample texts. */
	val socialProofPreviewContent: @Composable () -> Unit = { socialProofPreview() }

	@Composable
	private fun RowScope.continueButton() {
		// Color.Unspecified lets the text take its color from the surrounding content color, such
		// as a button's contentColor.
		Text(
			text = stringResource(R.string.Continue),
			color = Color.Unspecified,
			fontSize = 16.sp
		)
	}

	@Composable
	private fun socialProofPreview() {
		SocialProofScreen(
			reviewHeaderText = "Awesome App!",
			reviewBodyText = "This app has changed my riding experience for the better!",
			continueClicked = {}
		)
	}
}
