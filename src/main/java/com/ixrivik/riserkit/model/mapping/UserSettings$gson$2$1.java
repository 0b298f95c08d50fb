/*
 * A TypeToken subclass that keeps the generic type Map<Integer, Long> available at runtime, so
 * Gson can build such maps.
 */
package com.ixrivik.riserkit.model.mapping;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class UserSettings$gson$2$1 extends TypeToken<Map<Integer, ? extends Long>> {
    UserSettings$gson$2$1() {
    }
}
