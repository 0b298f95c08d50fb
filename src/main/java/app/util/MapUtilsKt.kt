/*
 * Returns the Boolean stored under key, or default when the key is missing or its value is not a
 * Boolean.
 */
package app.util

fun Map<String, Any>.getBooleanOrDefault(key: String, default: Boolean): Boolean {
    return this.get(key) as? Boolean ?: default
}
