// Stand-in for AWS Amplify for Android (com.amplifyframework:core), which is not served here.
// Only the members the app calls; plugins are kept in memory and nothing is sent anywhere.
package com.amplifyframework.core

import android.content.Context
import com.amplifyframework.storage.s3.AWSS3StoragePlugin

object Amplify {
    private var configured = false

    @JvmField
    val Storage = StorageCategory()

    @JvmStatic
    fun addPlugin(plugin: AWSS3StoragePlugin) {
        if (configured) throw AmplifyException("Plugins must be added before Amplify is configured")
        Storage.plugins[plugin.pluginKey] = plugin
    }

    @JvmStatic
    fun configure(configuration: AmplifyConfiguration, context: Context) {
        if (configured) throw AmplifyException("Amplify has already been configured")
        for (plugin in Storage.plugins.values) {
            plugin.configure(configuration.pluginConfiguration(plugin.pluginKey), context)
        }
        configured = true
    }

    class StorageCategory {
        internal val plugins = linkedMapOf<String, AWSS3StoragePlugin>()

        fun getPlugin(pluginKey: String): AWSS3StoragePlugin {
            return plugins[pluginKey] ?: throw IllegalStateException("Tried to get a plugin but that plugin was not present: $pluginKey")
        }
    }
}

class AmplifyException(message: String) : Exception(message)
