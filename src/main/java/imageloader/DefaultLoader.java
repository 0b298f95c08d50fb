/*
 * Supplies a factory that builds an image loader whose registry stores j0_2.a under a private
 * cache key, and checks a built loader's request map for that entry.
 */
package imageloader;

import android.content.Context;

import tw.j0_2;

public final class DefaultLoader {
    private static final ImageLoaderHolder.Factory factory = DefaultLoader::buildLoader;
    private static final ValueMap.Key<j0_2> cacheKey = new ValueMap.Key<>(j0_2.a);

    public static final ImageLoaderHolder.Factory getFactory() {
        return factory;
    }

    private static final ImageRequestBuilder buildLoader(Context context) {
        ImageRequestBuilder.ImageLoaderBuilder builder = new ImageRequestBuilder.ImageLoaderBuilder(context);
        // isCached later tests for this entry, so this write must happen before build, which folds
        // the registry into the request.
        builder.getRegistry().set(cacheKey, j0_2.a);
        return builder.build();
    }

    public static final boolean isCached(ImageRequestBuilder imageLoader) {
        return hasCachedValue(imageLoader);
    }

    private static final boolean hasCachedValue(ImageRequestBuilder imageRequestBuilder) {
        // Only presence counts: any non-null value under cacheKey gives true.
        return imageRequestBuilder.getRequest().f().get(cacheKey) != null;
    }
}
