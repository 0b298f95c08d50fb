package app.ui.social

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.ixrivik.R

/** The "Like" text beside the like icon, shown while the item is not liked. */
@Composable
internal fun LikeButtonLabel() {
  Text(
      text = stringResource(R.string.Like),
      style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.SemiBold),
  )
}
