/*
 * Finds an image-loader factory on the application context: returns that context itself when it
 * implements ImageLoaderHolder.Factory, and null otherwise.
 */
package imageloader;

import android.content.Context;

public final class ApplicationLoaders {
    public static final ImageLoaderHolder.Factory asImageLoader(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof ImageLoaderHolder.Factory) {
            return (ImageLoaderHolder.Factory) applicationContext;
        }
        return null;
    }
}
