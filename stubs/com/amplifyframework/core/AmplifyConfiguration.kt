// Stand-in for AWS Amplify for Android (com.amplifyframework:core), which is not served here.
// Holds the JSON configuration that the app passes in.
package com.amplifyframework.core

import org.json.JSONObject

class AmplifyConfiguration private constructor(private val json: JSONObject) {

    fun pluginConfiguration(pluginKey: String): JSONObject? {
        return json.optJSONObject("storage")?.optJSONObject("plugins")?.optJSONObject(pluginKey)
    }

    class Builder internal constructor(private val json: JSONObject) {
        fun build(): AmplifyConfiguration = AmplifyConfiguration(json)
    }

    companion object {
        @JvmStatic
        fun builder(json: JSONObject): Builder = Builder(json)
    }
}
