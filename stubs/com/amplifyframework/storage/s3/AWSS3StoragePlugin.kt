// Stand-in for AWS Amplify's S3 storage plugin (com.amplifyframework:aws-storage-s3), which is not
// served here. It keeps the bucket and region it is configured with and stores nothing remote.
package com.amplifyframework.storage.s3

import android.content.Context
import aws.sdk.kotlin.services.s3.S3Client
import org.json.JSONObject

class AWSS3StoragePlugin {
    val pluginKey: String = "awsS3StoragePlugin"

    var bucket: String? = null
        private set
    var region: String? = null
        private set

    /** The plugin's S3 client, set to the configured region. */
    val escapeHatch: S3Client
        get() = S3Client(S3Client.Config(region, null, null, false))

    fun configure(configuration: JSONObject?, context: Context) {
        bucket = configuration?.optString("bucket")
        region = configuration?.optString("region")
    }
}
