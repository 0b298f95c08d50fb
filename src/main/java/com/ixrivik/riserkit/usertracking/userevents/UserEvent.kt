/*
 * Turns an event into a Kotlin map or an org.json object. Each getter serializes the instance with
 * Gson, keeping only @Expose fields, drops the identifier key, and flattens each value through
 * getUnwrap.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import org.json.JSONObject

interface UserEvent {
    val identifier: String

    // Converts a Gson tree element into plain Kotlin values; nested objects are dropped
    private fun getUnwrap(e: JsonElement): Any? {
        return when {
            e.isJsonNull -> null
            // Arrays keep their order, and an element that is an object becomes null, so [1,{}]
            // gives [1, null].
            e.isJsonArray -> e.asJsonArray.map { getUnwrap(it) }
            e.isJsonObject -> null
            e.isJsonPrimitive -> e.asJsonPrimitive.let {
                when {
                    it.isJsonNull -> null
                    it.isNumber -> it.asNumber
                    it.isString -> it.asString
                    it.isBoolean -> it.asBoolean
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * Rebuilt on every read, with keys taken from the serialized names, such as content_type.
     */
    val attributes: Map<String, Any?> get() {
        var gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        val jsonData = gson.toJsonTree(this) as JsonObject
        val map = HashMap<String, Any?>()
        jsonData.entrySet()
            .filter { it.key != "identifier" }
            .forEach { map[it.key] = getUnwrap(it.value) }
        return map
    }

    val jsonAttributes: JSONObject? get() {
        var gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        val jsonData = gson.toJsonTree(this) as JsonObject
        // Returns null only when the tree has no entries, and this check runs before the
        // identifier entry is filtered out.
        if(jsonData.entrySet().isNullOrEmpty()){
            return null
        }
        val json = JSONObject()
        jsonData.entrySet()
            .filter { it.key != "identifier" }
            .forEach { json.put(it.key, getUnwrap(it.value)) }
        return json
    }
}
