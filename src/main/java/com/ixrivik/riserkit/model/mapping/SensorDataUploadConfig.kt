/*
 * Gson model of an upload target: bucket, endpoint, optional region, an assumed user and nested
 * temporary credentials, read from capitalised JSON keys.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SensorDataUploadConfig(
    @Expose
    @SerializedName("AssumedUser")
    val assumedUser : String,
    @Expose
    @SerializedName("Bucket")
    val bucket : String,
    @Expose
    @SerializedName("Region")
    val region : String?,
    @Expose
    @SerializedName("Endpoint")
    val endpoint : String,
    @Expose
    @SerializedName("Credentials")
    val credentials : Credentials
) {
    /**
     * Expiration is kept as an unparsed string, so any check against the current time must parse
     * it first.
     */
    data class Credentials(
        @Expose
        @SerializedName("AccessKeyId")
        val accessKeyId : String,
        @Expose
        @SerializedName("SecretAccessKey")
        val secretAccessKey : String,
        @Expose
        @SerializedName("SessionToken")
        val sessionToken : String,
        @Expose
        @SerializedName("Expiration")
        val expiration : String
    )
}
