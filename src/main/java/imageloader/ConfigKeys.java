/*
 * Builds three typed keys from the values 4, o_2.c and Boolean.TRUE, then reads each from the
 * params' defaults map through ValueLookup.getFromMap. When the map has no entry for a key, that
 * lookup returns the key's own default.
 */
package imageloader;

import sf.o_2;

public final class ConfigKeys {
    private static final ValueMap.Key<Integer> MAX_SIZE_KEY;
    private static final ValueMap.Key<Boolean> ALLOWED_KEY;
    private static final ValueMap.Key<o_2> SCALE_KEY;

    static {
        ValueMap.Key<Integer> key = new ValueMap.Key<>(4);
        MAX_SIZE_KEY = key;
        ValueMap.Key<o_2> key2 = new ValueMap.Key<>(o_2.c);
        SCALE_KEY = key2;
        Boolean valueOf = Boolean.TRUE;
        ValueMap.Key<Boolean> key3 = new ValueMap.Key<>(valueOf);
        ALLOWED_KEY = key3;
    }

    public static final o_2 getScale(ImageLoaderImpl.Params params) {
        return (o_2) ValueLookup.getFromMap(params.getDefaults().f(), SCALE_KEY);
    }

    public static final int getMaxSize(ImageLoaderImpl.Params params) {
        // Casting to Number before intValue accepts any boxed numeric value stored under this key,
        // not only an Integer.
        return ((Number) ValueLookup.getFromMap(params.getDefaults().f(), MAX_SIZE_KEY)).intValue();
    }

    public static final boolean isAllowed(ImageLoaderImpl.Params params) {
        return ((Boolean) ValueLookup.getFromMap(params.getDefaults().f(), ALLOWED_KEY)).booleanValue();
    }
}
