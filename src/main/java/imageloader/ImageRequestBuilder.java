/*
 * Declares an image loader's surface: components, memory and disk caches, a default request, an
 * execute that takes a continuation, and enqueue. It also holds a nested builder that assembles a
 * loader. The builder collects a context, optional caches, components and a registry of extra
 * values. build then folds the registry into a copy of the defaults and wraps everything in an
 * ImageLoaderImpl.
 */
package imageloader;

import android.content.Context;

import dg.f_2;

import yf.d_2;

public interface ImageRequestBuilder {
    Components getComponents();

    tf.a_2 getDiskCache();

    d_2 getMemoryCache();

    f_2.b_2 getRequest();

    Object execute(f_2 request, xw.f_2<? super dg.l_2> continuation);

    dg.d_2 enqueue(f_2 request);

    public static final class ImageLoaderBuilder {
        private final Context context;
        private EventListener.Factory eventListener;
        private f_2.b_2 defaults = f_2.b_2.p;
        private tw.m_2<? extends d_2> memoryCache = null;
        private tw.m_2<? extends tf.a_2> diskCache = null;
        private Components components = null;
        private final ValueMap.Builder registry = new ValueMap.Builder();

        public ImageLoaderBuilder(Context context) {
            this.context = ig.e_2.b(context);
        }

        private static final d_2 createMemoryCache(ImageLoaderBuilder builder) {
            return d_2.a_2.d(new d_2.a_2(), builder.context, 0.0, 2, null).b();
        }

        private static final tf.a_2 createDiskCache() {
            return tf.g_2.d();
        }

        public final ValueMap.Builder getRegistry() {
            return this.registry;
        }

        public final ImageLoaderBuilder setComponents(Components components) {
            this.components = components;
            return this;
        }

        public final ImageRequestBuilder build() {
            tw.m_2 memoryCacheLazy;
            tw.m_2 diskCacheLazy;
            Context context = this.context;
            // Copies the defaults and overrides only the registry slot with the built registry.
            // The mask 8191 sets the low thirteen bits, marking each of the thirteen null
            // arguments before it as defaulted.
            f_2.b_2 request = f_2.b_2.b(this.defaults, null, null, null, null, null, null, null, null, null, null, null, null, null, this.registry.build(), 8191, null);
            tw.m_2<? extends d_2> lazy = this.memoryCache;
            // Without a supplied cache, each cache is wrapped in a lazy, so the memory and disk
            // caches are only created when first requested.
            if (lazy == null) {
                ImageLoaderBuilder builder = this;
                memoryCacheLazy = tw.n_2.a(() -> createMemoryCache(builder));
            } else {
                memoryCacheLazy = lazy;
            }
            tw.m_2<? extends tf.a_2> lazy2 = this.diskCache;
            if (lazy2 == null) {
                diskCacheLazy = tw.n_2.a(() -> createDiskCache());
            } else {
                diskCacheLazy = lazy2;
            }
            // A missing event listener falls back to EventListener.Factory.DEFAULT, and missing
            // components fall back to a new Components.
            ImageLoaderImpl.Params params = new ImageLoaderImpl.Params(context, request, memoryCacheLazy, diskCacheLazy, this.eventListener != null ? this.eventListener : EventListener.Factory.DEFAULT, this.components != null ? this.components : new Components(), null);
            return new ImageLoaderImpl(params);
        }
    }
}
