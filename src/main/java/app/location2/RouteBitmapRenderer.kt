/*
 * Draws a route given as locations into a fixed 400x400 bitmap. normalizeCoordinates fits the
 * longitude/latitude bounding box into the square, keeps the aspect ratio, centres the shorter
 * axis and flips latitude so north is at the top. renderBitmap then builds a path from those pixel
 * points, either straight or smoothed, and strokes it with a paint built from DrawStyle. Callers
 * normalize first and pass the resulting points to renderBitmap.
 */
package app.location2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import com.ixrivik.riserkit.model.mapping.Location
import kotlin.math.max
import kotlin.math.min

class RouteBitmapRenderer {

    companion object {
        private val width = 400
        private val height = 400

        fun normalizeCoordinates(coordinats: List<Location>): List<Point> {
            // The bounds start at the opposite extremes so that the first location overwrites
            // them. An empty list leaves them untouched, and the map below returns an empty list.
            var minX: Double = 180.0
            var maxX: Double = -180.0
            var minY: Double = 90.0
            var maxY: Double = -90.0

            coordinats.forEach {
                val x = it.longitude
                val y = it.latitude

                minX = minX.coerceAtMost(x)
                maxX = maxX.coerceAtLeast(x)
                minY = minY.coerceAtMost(y)
                maxY = maxY.coerceAtLeast(y)
            }

            val rangeX = maxX - minX
            val rangeY = maxY - minY

            // The larger range sets a single scale for both axes. Example: rangeX 0.02 and rangeY
            // 0.01 give scale 20000, offsetX 0 and offsetY (400-200)/2 = 100, so the route is
            // centred vertically. If every point coincides, both ranges are 0, the scale is
            // infinite, each coordinate evaluates to NaN and toInt turns it into 0.
            val scale = min(width, height) / max(rangeY, rangeX)
            val offsetX = (width - (rangeX * scale)) / 2.0
            val offsetY = (height - (rangeY * scale)) / 2.0

            return coordinats.map {
                val x = ((it.longitude - minX) * scale + offsetX)
                // Latitude is subtracted from maxY because canvas y grows downward, so the
                // northernmost point lands at the top.
                val y = ((maxY - it.latitude) * scale + offsetY)

                // toInt truncates toward zero, so pixel positions can be off by up to one.
                Point(x.toInt(), y.toInt())
            }
        }

        private fun buildPath(list: List<Point>, smooth: Boolean): Path {
            val path: Path = Path()
            val start = list.firstOrNull()

            if (start != null) {
                val nx = start.x.toFloat()
                val ny = start.y.toFloat()
                path.moveTo(nx, ny)

                // Each interior point is a quadratic control point, and each curve ends at the
                // midpoint to the next point. With four points P0..P3, i runs over 1 and 2: the
                // path moves to P0, curves via P1 to mid(P1,P2), curves via P2 to mid(P2,P3), then
                // draws a line to P3.
                if (smooth && list.size >= 3) {
                    for (i in 1..<list.lastIndex) {
                        val start = list[i]
                        val end = list[i + 1]

                        val cx = start.x
                        val cy = start.y

                        path.quadTo(
                            cx.toFloat(),
                            cy.toFloat(),
                            (cx + end.x) / 2f,
                            (cy + end.y) / 2f
                        )
                    }
                    val lastPoint = list.last()
                    path.lineTo(lastPoint.x.toFloat(), lastPoint.y.toFloat())
                } else {
                    // Without smoothing, or with fewer than three points, consecutive points are
                    // joined by straight segments. An empty list produces an empty path.
                    list.drop(1).forEach { point ->
                        val px = point.x.toFloat()
                        val py = point.y.toFloat()
                        path.lineTo(px, py)
                    }
                }
            }
            return path
        }

        /**
         * By default the route is an 8px white stroke with a dark shadow. Pass shadow = null to
         * draw without one.
         */
        data class DrawStyle(
            val strokeWidth: Float = 8f,
            val color: Int = Color.WHITE,
            val cornerRadius: Float = 10f,
            val smoothPath: Boolean = false,
            val shadow: ShadowStyle? = ShadowStyle(
                radius = 12f,
                color = Color.parseColor("#222222")
            )
        )

        data class ShadowStyle(
            val radius: Float,
            val dx: Float = 0f,
            val dy: Float = 0f,
            val color: Int
        )

        fun renderBitmap(normalizedCoords: List<Point>, style: DrawStyle): Bitmap {
            val paint = Paint().apply {
                isAntiAlias = true
                isDither = true
                this.style = Paint.Style.STROKE
                strokeWidth = style.strokeWidth
                color = style.color
                strokeJoin = Paint.Join.ROUND
                strokeCap = Paint.Cap.ROUND
                pathEffect = CornerPathEffect(style.cornerRadius)

                style.shadow?.also { ss ->
                    setShadowLayer(ss.radius, ss.dx, ss.dy, ss.color)
                }
            }

            val path = buildPath(normalizedCoords, style.smoothPath)
            /**
             * The bitmap size always matches the box used in normalizeCoordinates. A new ARGB_8888
             * bitmap starts fully transparent, so only the stroke and its shadow are visible.
             */
            val pro = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val cv = Canvas(pro)
            cv.drawPath(path, paint)

            return pro
        }
    }
}
