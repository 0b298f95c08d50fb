/*
 * Adapts an ImageSource into an Android Drawable by forwarding draw to it. Alpha and color-filter
 * settings are ignored.
 */
package imageloader;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import tw.e_2;

public final class DrawableWrapper extends Drawable {
    private final ImageSource delegate;

    public DrawableWrapper(ImageSource delegate) {
        this.delegate = delegate;
    }

    public void draw(Canvas canvas) {
        this.delegate.draw(canvas);
    }

    public void setAlpha(int alpha) {
    }

    public void setColorFilter(ColorFilter colorFilter) {
    }

    @e_2
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN, so no opacity is promised to the framework.
        return 0;
    }
}
