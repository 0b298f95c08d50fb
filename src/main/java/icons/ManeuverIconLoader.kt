package icons

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import com.ixrivik.customeview.maneuver.RiserManeuverView
import navutils.RouteStepIndexer

/** Draws the maneuver icon of a [RouteStepIndexer] index with the app's maneuver view. */
object ManeuverIconLoader {
    private const val SIZE_DP = 48

    fun load(context: Context, maneuverIndex: Int): Drawable? {
        val (type, modifier) = RouteStepIndexer.maneuverOf(maneuverIndex) ?: return null
        val size = (SIZE_DP * context.resources.displayMetrics.density).toInt()
        val view = RiserManeuverView(context, null)
        view.setManeuver(type, modifier)
        val spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        view.layout(0, 0, size, size)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return BitmapDrawable(context.resources, bitmap)
    }
}
