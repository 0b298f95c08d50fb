/*
 * Holds shared composable lambdas for the group form's title, description and add-photo labels,
 * each showing a string resource.
 */
package app.group

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrivik.R

/**
 * Each lambda is created once when the object initializes, so every caller receives the same
 * instance.
 */
internal object GroupMutationFormSingletons {
    val TitleComposable: @Composable () -> Unit = { Text(stringResource(R.string.Title)) }
    val DescriptionComposable: @Composable () -> Unit = { Text(stringResource(R.string.Description)) }
    /**
     * The RowScope receiver matches the content slot type of Material3 buttons.
     */
    val AddPhotoButtonComposable: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.Add_Photo)) }
}
