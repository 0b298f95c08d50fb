/*
 * Identity helper that returns the given components builder unchanged and ignores params.
 */
package imageloader;

public final class ConfigHelper {
    public static final Components.Builder identity(Components.Builder builder, ImageLoaderImpl.Params params) {
        return builder;
    }
}
