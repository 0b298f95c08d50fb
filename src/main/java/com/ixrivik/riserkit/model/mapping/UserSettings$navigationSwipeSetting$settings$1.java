/*
 * The same Map<Integer, Long> type capture as a separate TypeToken subclass, letting Gson rebuild
 * maps of integer keys to long values.
 */
package com.ixrivik.riserkit.model.mapping;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class UserSettings$navigationSwipeSetting$settings$1 extends TypeToken<Map<Integer, ? extends Long>> {
    UserSettings$navigationSwipeSetting$settings$1() {
    }
}
