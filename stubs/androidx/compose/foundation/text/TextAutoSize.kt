// Stand-in for the auto-sizing text of androidx.compose.foundation 1.8 (TextAutoSize and the
// BasicText overload taking autoSize), which the served foundation 1.7.5 lacks: the font size steps
// down from maxFontSize until the text fits or minFontSize is reached.
package androidx.compose.foundation.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

interface TextAutoSize {
    class StepBased(
        val minFontSize: TextUnit = 12.sp,
        val maxFontSize: TextUnit = 112.sp,
        val stepSize: TextUnit = 0.25.sp,
    ) : TextAutoSize
}

@Composable
fun BasicText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    color: ColorProducer? = null,
    autoSize: TextAutoSize?,
) {
    val stepBased = autoSize as? TextAutoSize.StepBased
    var fontSize by remember(text, stepBased) { mutableStateOf(stepBased?.maxFontSize ?: style.fontSize) }
    BasicText(
        text = text,
        modifier = modifier,
        style = style.copy(fontSize = fontSize),
        onTextLayout = { result ->
            val smaller = stepBased?.let { (fontSize.value - it.stepSize.value).sp }
            if (result.hasVisualOverflow && smaller != null && smaller.value >= stepBased.minFontSize.value) {
                fontSize = smaller
            } else {
                onTextLayout?.invoke(result)
            }
        },
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        color = color,
    )
}
