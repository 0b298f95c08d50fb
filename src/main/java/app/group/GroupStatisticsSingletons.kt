/*
 * Supplies fixed pieces of the group statistics UI, namely the title, empty leaderboard text,
 * loading spinner and retry label. Each piece is a composable function and is also wrapped in a
 * lambda whose receiver type fits its slot. The lambdas are created once as properties of the
 * object. Callers that pass them as slot content therefore hand over the same instance every time.
 */
package app.group

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixrivik.R

/** Reusable composable content for the group statistics section. */
internal object GroupStatisticsSingletons {
    @Composable
    fun titleContent() {
        Text(stringResource(R.string.Statistics), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
    }

    @Composable
    fun emptyLeaderboardContent() {
        Text("No leaderboard entries.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }

    @Composable
    fun loadingContent() {
        // The spinner is centered across the full width, with 24 dp above and below.
        Box(Modifier.fillMaxWidth().padding(vertical = 24.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }

    @Composable
    fun retryContent() {
        Text("Retry")
    }

    /**
     * The LazyItemScope receiver lets these lambdas be passed directly as item content in a lazy
     * list.
     */
    val titleLambda: @Composable LazyItemScope.() -> Unit = { titleContent() }
    val emptyLambda: @Composable LazyItemScope.() -> Unit = { emptyLeaderboardContent() }
    val loadingLambda: @Composable LazyItemScope.() -> Unit = { loadingContent() }
    /**
     * RowScope matches the content slot of Material buttons, so this lambda can be used as a retry
     * button's content.
     */
    val retryLambda: @Composable RowScope.() -> Unit = { retryContent() }
}
