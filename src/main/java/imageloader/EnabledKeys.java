/*
 * Reads a boolean enabled flag from the params' defaults map, using the key's default when no
 * entry exists.
 */
package imageloader;

public final class EnabledKeys {
    private static final ValueMap.Key<Boolean> ENABLED_KEY;

    static {
        Boolean valueOf = Boolean.TRUE;
        ENABLED_KEY = new ValueMap.Key<>(valueOf);
    }

    public static final boolean isEnabled(ImageLoaderImpl.Params params) {
        return ((Boolean) ValueLookup.getFromMap(params.getDefaults().f(), ENABLED_KEY)).booleanValue();
    }
}
