/*
 * Converts between ImageSource, Android Drawable and Bitmap. Bitmap-backed values are unwrapped
 * directly where possible, and other sources are drawn onto a fresh canvas. The $default variants
 * fill omitted arguments according to bit masks, then delegate to the full method.
 */
package imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class ImageUtils {
    public static final Drawable toDrawable(ImageSource image, Resources resources) {
        // A DrawableImage hands back its own drawable, and a BitmapImage gets a new BitmapDrawable
        // over the same bitmap. Anything else is wrapped, so draw calls reach the source.
        if (image instanceof DrawableImage) {
            return ((DrawableImage) image).getDrawable();
        } else if (image instanceof BitmapImage) {
            return new BitmapDrawable(resources, ((BitmapImage) image).getBitmap());
        } else {
            return new DrawableWrapper(image);
        }
    }

    public static BitmapImage createBitmapImage$default(Bitmap bitmap, boolean isOpaque, int i, Object obj) {
        // Bit 1 marks isOpaque as omitted, so it becomes true. fromDrawable passes mask 1, so its
        // false argument is replaced by true.
        if ((i & 1) != 0) {
            isOpaque = true;
        }
        return createBitmapImage(bitmap, isOpaque);
    }

    public static final BitmapImage createBitmapImage(Bitmap bitmap, boolean isOpaque) {
        return new BitmapImage(bitmap, isOpaque);
    }

    public static final ImageSource fromDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return createBitmapImage$default(((BitmapDrawable) drawable).getBitmap(), false, 1, null);
        }
        return new DrawableImage(drawable, false);
    }

    public static Bitmap toBitmap$default(ImageSource imageSource, int i, int i2, int i3, Object obj) {
        // Bit 1 takes width from the source and bit 2 takes height; for example, mask 3 yields a
        // bitmap at the source's own size.
        if ((i3 & 1) != 0) {
            i = imageSource.getWidth();
        }
        if ((i3 & 2) != 0) {
            i2 = imageSource.getHeight();
        }
        return toBitmap(imageSource, i, i2);
    }

    public static final Bitmap toBitmap(ImageSource image, int width, int height) {
        Bitmap.Config config;
        if (image instanceof BitmapImage) {
            config = ((BitmapImage) image).getBitmap().getConfig();
        } else {
            config = null;
        }
        // A bitmap source keeps its own config. Non-bitmap sources, and bitmaps whose config is
        // null, use ARGB_8888.
        return toBitmapWithConfig(image, width, height, config == null ? Bitmap.Config.ARGB_8888 : config);
    }

    public static final Bitmap toBitmapWithConfig(ImageSource image, int width, int height, Bitmap.Config config) {
        // Returns the same Bitmap only when width, height and config all match. For example, a
        // 100x100 ARGB_8888 bitmap requested at 50x50 falls through to a new 50x50 bitmap that the
        // source draws into.
        if ((image instanceof BitmapImage) && width == ((BitmapImage) image).getBitmap().getWidth() && height == ((BitmapImage) image).getBitmap().getHeight() && config == ((BitmapImage) image).getBitmap().getConfig()) {
            return ((BitmapImage) image).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        image.draw(new Canvas(bitmap));
        return bitmap;
    }
}
