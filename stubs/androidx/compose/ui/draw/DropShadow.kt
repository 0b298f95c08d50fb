// Stand-in for Modifier.dropShadow(shape, shadow) of Compose ui 1.9, which the served 1.7.5 lacks:
// draws the shape, grown by the spread and moved by the offset, blurred behind the content.
package androidx.compose.ui.draw

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.shadow.Shadow

fun Modifier.dropShadow(shape: Shape, shadow: Shadow): Modifier = drawBehind {
    val spread = shadow.spread.toPx()
    val grown = Size(size.width + 2 * spread, size.height + 2 * spread)
    val outline: Outline = shape.createOutline(grown, layoutDirection, this)
    val paint = Paint().apply {
        color = shadow.color
        alpha = shadow.alpha * shadow.color.alpha
        val radius = shadow.radius.toPx()
        if (radius > 0f) asFrameworkPaint().maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
    }
    drawIntoCanvas { canvas ->
        canvas.save()
        canvas.translate(shadow.offset.x.toPx() - spread, shadow.offset.y.toPx() - spread)
        canvas.drawOutline(outline, paint)
        canvas.restore()
    }
}
