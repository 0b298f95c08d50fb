/*
 * Reads typed values from ValueMaps and returns the key's default when nothing is stored.
 * getFromContext checks the request's own map first, then the map of its defaults, and only then
 * uses the key default.
 */
package imageloader;

import dg.f_2;
import dg.p_2;

public final class ValueLookup {
    public static final <T> T getFromParams(p_2 params, ValueMap.Key<T> key) {
        Object value = params.f().get(key);
        return value == null ? key.getDefault() : (T) value;
    }

    public static final <T> T getFromContext(f_2 request, ValueMap.Key<T> key) {
        Object value = request.k().get(key);
        if (value == null) {
            Object defaultsValue = request.g().f().get(key);
            return defaultsValue == null ? key.getDefault() : (T) defaultsValue;
        }
        return (T) value;
    }

    public static final <T> T getFromMap(ValueMap map, ValueMap.Key<T> key) {
        Object value = map.get(key);
        return value == null ? key.getDefault() : (T) value;
    }
}
