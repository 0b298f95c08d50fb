package app.group

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrivik.R

/**
 * The top bar slots of the group creation screen, created once.
 */
internal object GroupCreateComposables {
    val titleLambda: @Composable () -> Unit = { Text(stringResource(R.string.Create_group)) }
    val navigationIconLambda: @Composable () -> Unit = { Icon(Icons.Filled.Close, contentDescription = null) }
}
