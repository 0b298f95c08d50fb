/*
 * Supplies three composable lambdas for the referral screen: the content of a share button, the
 * content of a copy-link button, and a back icon. Each lambda is a val on a singleton object, so
 * callers that pass it into a slot get the same instance on every recomposition. Each lambda
 * delegates to a private composable that reads its string resource when it is composed.
 */
package app.referral

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrivik.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import ui.theme.iconTint

object ReferralComposableSingletons {

    /**
     * The RowScope receiver matches the content-slot type of Material 3 buttons, so this can be
     * passed straight in as button content.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = { ShareButtonContent() }

    val textButtonLambda: @Composable RowScope.() -> Unit = { CopyLinkButtonContent() }

    val backIconLambda: @Composable () -> Unit = { BackIconContent() }

    @Composable
    private fun RowScope.ShareButtonContent() {
        Text(
            text = stringResource(R.string.referral_share_invite_link),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    @Composable
    private fun RowScope.CopyLinkButtonContent() {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null description marks the icon as decorative, so accessibility services rely on
            // the label next to it.
            Icon(
                Icons.Filled.ContentCopy,
                contentDescription = null,
                modifier = Modifier.size(22.dp)
            )
            // Adds an 8dp gap between the copy icon and its label inside the centered row.
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = stringResource(R.string.referral_copy_link),
                fontSize = 18.sp,
            )
        }
    }

    @Composable
    private fun BackIconContent() {
        // The auto-mirrored arrow flips in right-to-left layouts, and it carries a description
        // because it is shown without any text.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.referral_back_content_description),
            tint = iconTint(),
            modifier = Modifier.size(34.dp)
        )
    }
}
