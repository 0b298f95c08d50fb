/*
 * Wraps Bitmap.blur for a_2: a() returns the class name plus the radius, such as
 * "unnamed.BlurTransformation-10.0", and b() blurs the input.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import jf.i_2
import lf.a_2

class BlurTransformation(
        private val context : Context,
        private val radius: Float
) : a_2 {

    private val key = BlurTransformation::class.java.name + "-" + radius

    override fun a(): String = key

    override suspend fun b(input: Bitmap, pool: i_2): Bitmap {
        return input.blur(context, radius)
    }
}
