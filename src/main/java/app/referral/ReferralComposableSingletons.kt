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
import d1.b_2
import d2.e_2
import g0.j_2
import g1.a_2
import e1.a_2 as e1a
import d1.a_2 as d1a
import r3.l0_2
import theme.iconTint

/**
 * The lambdas are created once here and kept in these vals, so every composition reuses the same
 * instances.
 */
object ReferralComposableSingletons {

    val buttonLambda: @Composable RowScope.() -> Unit = { ShareButtonContent() }

    val textButtonLambda: @Composable RowScope.() -> Unit = { CopyLinkButtonContent() }

    val backIconLambda: @Composable () -> Unit = { BackIconContent() }

    @Composable
    private fun RowScope.ShareButtonContent() {
        Text(
            text = stringResource(R.string.referral_share_invite_link),
            fontSize = 20.sp,
            fontWeight = l0_2.b.b(),
        )
    }

    @Composable
    private fun RowScope.CopyLinkButtonContent() {
        Row(
            horizontalArrangement = j_2.a.e(),
            verticalAlignment = e_2.a.i(),
        ) {
            // The content description is null because the label text next to it already says what
            // the button does.
            Icon(
                a_2.a(b_2.b_3.a),
                contentDescription = null,
                modifier = Modifier.size(22.dp)
            )
            // Keeps 8dp between the 22dp icon and the label.
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = stringResource(R.string.referral_copy_link),
                fontSize = 18.sp,
            )
        }
    }

    @Composable
    private fun BackIconContent() {
        // Unlike the copy-link icon, this icon carries a content description because it is the
        // only content of the back button.
        Icon(
            imageVector = e1a.a(d1a.a),
            contentDescription = stringResource(R.string.referral_back_content_description),
            tint = iconTint(),
            modifier = Modifier.size(34.dp)
        )
    }
}
