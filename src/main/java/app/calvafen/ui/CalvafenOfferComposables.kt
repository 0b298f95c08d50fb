/*
 * Supplies reusable composable content for an offer screen: two RowScope lambdas give the labels
 * for the close and claim buttons, and two plain lambdas draw the "PRO" and "OFF" tags. All text
 * colors come from ThemeColors. The button labels read localized strings through stringResource,
 * so every lambda must be invoked inside a composition.
 */
package app.calvafen.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrivik.R
import theme.ThemeColors

object CalvafenOfferComposables {

    /**
     * The RowScope receiver matches the content slot of Material3 buttons, so this can be passed
     * straight in as button content.
     */
    val closeButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.Close),
            color = ThemeColors.onPrimary
        )
    }

    /**
     * Fixed, untranslated text, drawn at 18sp bold in onPrimary; offOfferLambda uses 14sp normal
     * weight in onSurfaceVariant, so PRO reads as emphasized and OFF as muted.
     */
    val proOfferLambda: @Composable () -> Unit = {
        Text(
            text = "PRO",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            color = ThemeColors.onPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    val offOfferLambda: @Composable () -> Unit = {
        Text(
            text = "OFF",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = ThemeColors.onSurfaceVariant,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
    }

    val claimButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.Claim_Limited_Offer),
            color = ThemeColors.onPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
