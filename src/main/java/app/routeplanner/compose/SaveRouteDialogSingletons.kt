/*
 * Keeps five composable lambdas for save-route dialog slots as object fields, so each is built
 * once and every read returns the same instance. The two with a RowScope receiver match button
 * content slots; the description, icon and title lambdas take no receiver.
 */
package app.routeplanner.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrivik.R

internal object SaveRouteDialogSingletons {
    val cancelButtonLambda: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.Cancel))
    }

    val saveButtonLambda: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.Save))
    }
    val saveDescriptionLambda: @Composable () -> Unit = @Composable {
        Text(text = stringResource(id = R.string.save_your_route_to_your_jalvenor))
    }
    /**
     * Reuses the Save string as the content description, so the icon's spoken label matches the
     * save button's text.
     */
    val saveIconLambda: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Default.Save,
            contentDescription = stringResource(id = R.string.Save)
        )
    }
    val titleLambda: @Composable () -> Unit = @Composable {
        Text(text = stringResource(id = R.string.Title))
    }
}
