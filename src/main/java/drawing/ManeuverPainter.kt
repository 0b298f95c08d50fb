package drawing

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.cos
import kotlin.math.sin

/**
 * Draws the turn-by-turn maneuver icons as arrows on a 32 by 32 grid scaled to the view: the road
 * to take in the primary colour, the roads left aside in the secondary one. Right-hand forms only;
 * the maneuver view mirrors them for left turns.
 */
object ManeuverPainter {
    private const val GRID = 32f

    private fun paint(color: Int, fill: Boolean = false) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = if (fill) Paint.Style.FILL else Paint.Style.STROKE
        strokeWidth = 3f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    /** Scales the grid to the view (a 32 by 32 view when it has not been measured yet) and draws. */
    private inline fun Canvas.onGrid(viewSize: PointF?, draw: Canvas.() -> Unit) {
        val width = viewSize?.x ?: GRID
        val height = viewSize?.y ?: GRID
        val scale = minOf(width, height) / GRID
        save()
        translate((width - GRID * scale) / 2, (height - GRID * scale) / 2)
        scale(scale, scale)
        draw()
        restore()
    }

    /** A filled arrow head with its tip at (x, y) pointing along the angle in degrees (0 = up, 90 = right). */
    private fun Canvas.arrowHead(x: Float, y: Float, degrees: Float, color: Int) {
        val path = Path().apply {
            moveTo(0f, 0f)
            lineTo(-5f, 6f)
            lineTo(5f, 6f)
            close()
        }
        save()
        translate(x, y)
        rotate(degrees)
        drawPath(path, paint(color, fill = true))
        restore()
    }

    private fun Canvas.line(path: Path, color: Int) = drawPath(path, paint(color))

    @JvmStatic
    fun drawStraight(canvas: Canvas, primaryColor: Int, viewSize: PointF?) = canvas.onGrid(viewSize) {
        line(Path().apply { moveTo(16f, 30f); lineTo(16f, 8f) }, primaryColor)
        arrowHead(16f, 3f, 0f, primaryColor)
    }

    @JvmStatic
    fun drawTurn(canvas: Canvas, primaryColor: Int, viewSize: PointF?) = canvas.onGrid(viewSize) {
        line(Path().apply { moveTo(10f, 30f); lineTo(10f, 14f); quadTo(10f, 10f, 14f, 10f); lineTo(24f, 10f) }, primaryColor)
        arrowHead(29f, 10f, 90f, primaryColor)
    }

    @JvmStatic
    fun drawSlightTurn(canvas: Canvas, primaryColor: Int, viewSize: PointF?) = canvas.onGrid(viewSize) {
        line(Path().apply { moveTo(12f, 30f); lineTo(12f, 18f); lineTo(21f, 9f) }, primaryColor)
        arrowHead(24.5f, 5.5f, 45f, primaryColor)
    }

    @JvmStatic
    fun drawSharpTurn(canvas: Canvas, primaryColor: Int, viewSize: PointF?) = canvas.onGrid(viewSize) {
        line(Path().apply { moveTo(10f, 30f); lineTo(10f, 6f); lineTo(22f, 18f) }, primaryColor)
        arrowHead(25.5f, 21.5f, 135f, primaryColor)
    }

    @JvmStatic
    fun drawUturn(canvas: Canvas, primaryColor: Int, viewSize: PointF?) = canvas.onGrid(viewSize) {
        line(Path().apply { moveTo(22f, 30f); lineTo(22f, 14f); arcTo(RectF(10f, 6f, 22f, 18f), 0f, -180f); lineTo(10f, 20f) }, primaryColor)
        arrowHead(10f, 25f, 180f, primaryColor)
    }

    @JvmStatic
    fun drawArrive(canvas: Canvas, primaryColor: Int, viewSize: PointF?) = canvas.onGrid(viewSize) {
        line(Path().apply { moveTo(16f, 30f); lineTo(16f, 14f) }, primaryColor)
        drawCircle(16f, 8f, 5f, paint(primaryColor, fill = true))
    }

    @JvmStatic
    fun drawArriveTurn(canvas: Canvas, primaryColor: Int, viewSize: PointF?) = canvas.onGrid(viewSize) {
        line(Path().apply { moveTo(10f, 30f); lineTo(10f, 14f); quadTo(10f, 10f, 14f, 10f); lineTo(20f, 10f) }, primaryColor)
        drawCircle(25f, 10f, 5f, paint(primaryColor, fill = true))
    }

    @JvmStatic
    fun drawMerge(canvas: Canvas, primaryColor: Int, secondaryColor: Int, viewSize: PointF?) = canvas.onGrid(viewSize) {
        line(Path().apply { moveTo(20f, 30f); lineTo(20f, 4f) }, secondaryColor)
        line(Path().apply { moveTo(8f, 30f); lineTo(8f, 22f); lineTo(18f, 12f); lineTo(18f, 9f) }, primaryColor)
        arrowHead(18f, 4f, 0f, primaryColor)
    }

    @JvmStatic
    fun drawOffRamp(canvas: Canvas, primaryColor: Int, secondaryColor: Int, viewSize: PointF?) = canvas.onGrid(viewSize) {
        line(Path().apply { moveTo(12f, 30f); lineTo(12f, 4f) }, secondaryColor)
        line(Path().apply { moveTo(12f, 30f); lineTo(12f, 20f); lineTo(22f, 10f) }, primaryColor)
        arrowHead(25.5f, 6.5f, 45f, primaryColor)
    }

    @JvmStatic
    fun drawFork(canvas: Canvas, primaryColor: Int, secondaryColor: Int, viewSize: PointF?) = canvas.onGrid(viewSize) {
        line(Path().apply { moveTo(16f, 30f); lineTo(16f, 18f); lineTo(8f, 8f) }, secondaryColor)
        line(Path().apply { moveTo(16f, 30f); lineTo(16f, 18f); lineTo(22f, 10f) }, primaryColor)
        arrowHead(25f, 6f, 37f, primaryColor)
    }

    /** The circle in the secondary colour; the path in from the bottom and out at [angle] degrees (clockwise from the entry). */
    @JvmStatic
    fun drawRoundabout(canvas: Canvas, primaryColor: Int, secondaryColor: Int, viewSize: PointF?, angle: Float) =
        canvas.onGrid(viewSize) {
            drawCircle(16f, 15f, 7f, paint(secondaryColor))
            line(Path().apply { moveTo(16f, 31f); lineTo(16f, 22f) }, primaryColor)
            // The exit direction, measured like a compass from the entry at the bottom.
            val radians = Math.toRadians((180f - angle).toDouble())
            val exitX = 16f + 7f * sin(radians).toFloat()
            val exitY = 15f - 7f * cos(radians).toFloat()
            drawArc(RectF(9f, 8f, 23f, 22f), 90f, -angle, false, paint(primaryColor))
            val tipX = 16f + 14f * sin(radians).toFloat()
            val tipY = 15f - 14f * cos(radians).toFloat()
            line(Path().apply { moveTo(exitX, exitY); lineTo(tipX, tipY) }, primaryColor)
            arrowHead(tipX, tipY, (180f - angle), primaryColor)
        }
}
