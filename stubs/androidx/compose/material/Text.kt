// Stand-in for androidx.compose.material:material (Compose Material 2, not served): Text, drawn by
// Material 3's Text, which is served.
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified
) {
    androidx.compose.material3.Text(text = text, modifier = modifier, color = color, fontSize = fontSize)
}
