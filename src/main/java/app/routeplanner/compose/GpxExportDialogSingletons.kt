/*
 * Holds three composable lambdas that each render one localized label, for cancel, the export
 * title and the export button; as object fields each is built once and reused.
 */
package app.routeplanner.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrivik.R

private object GpxExportDialogSingletons {
    val cancelButtonLambda: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = android.R.string.cancel))
    }
    /**
     * Has no RowScope receiver, so it fits a title slot rather than button content.
     */
    val exportAsGpxLambda: @Composable () -> Unit = @Composable {
        Text(text = stringResource(id = R.string.Export_as_gpx))
    }
    val exportButtonLambda: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.Export))
    }
}
