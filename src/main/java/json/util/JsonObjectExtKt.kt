/*
 * Nullable Gson readers where a missing key or a JSON null yields null instead of a value.
 */
package json.util

import com.google.gson.JsonObject

fun JsonObject.getBooleanOrNull(key: String): Boolean? = this[key]
    ?.takeUnless { it.isJsonNull }
    ?.asBoolean

fun JsonObject.getDoubleOrNull(key: String): Double? = this[key]
    ?.takeUnless { it.isJsonNull }
    ?.asDouble

/**
 * Falls back to default for both a missing key and JSON null.
 */
fun JsonObject.getStringOrDefault(key: String, default: String): String = getStringOrNull(key) ?: default

fun JsonObject.getStringOrNull(key: String): String? = this[key]
    ?.takeUnless { it.isJsonNull }
    ?.asString
