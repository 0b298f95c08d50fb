// Stand-in for the AWS SDK for Kotlin's S3 client (aws.sdk.kotlin:s3-jvm, not served here), which
// the app gets from Amplify's S3 plugin (escapeHatch). It keeps the uploaded objects in memory, per
// endpoint, bucket and key, and answers each put with the object's MD5 as ETag, as S3 does.
package aws.sdk.kotlin.services.s3

import aws.sdk.kotlin.services.s3.model.PutObjectRequest
import aws.sdk.kotlin.services.s3.model.PutObjectResponse
import aws.smithy.kotlin.runtime.auth.awscredentials.CredentialsProvider
import aws.smithy.kotlin.runtime.net.url.Url
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

class S3Client(val config: Config) {

    class Config(
        val region: String?,
        val endpointUrl: Url?,
        val credentialsProvider: CredentialsProvider?,
        val forcePathStyle: Boolean,
    ) {
        class Builder {
            var region: String? = null
            var endpointUrl: Url? = null
            var credentialsProvider: CredentialsProvider? = null
            var forcePathStyle: Boolean? = null

            fun build(): Config = Config(region, endpointUrl, credentialsProvider, forcePathStyle ?: false)
        }

        fun toBuilder(): Builder = Builder().also {
            it.region = region
            it.endpointUrl = endpointUrl
            it.credentialsProvider = credentialsProvider
            it.forcePathStyle = forcePathStyle
        }
    }

    suspend fun putObject(input: PutObjectRequest): PutObjectResponse {
        val bucket = requireNotNull(input.bucket) { "bucket is required" }
        val key = requireNotNull(input.key) { "key is required" }
        val body = requireNotNull(input.body) { "body is required" }
        val provider = checkNotNull(config.credentialsProvider) { "No credentials configured" }
        val credentials = provider.resolve()
        check(credentials.accessKeyId.isNotBlank() && credentials.secretAccessKey.isNotBlank()) { "Invalid credentials" }
        val bytes = body.bytes()
        objects[objectPath(bucket, key)] = bytes
        val eTag = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        return PutObjectResponse(eTag = "\"$eTag\"")
    }

    /** The bytes stored under the bucket and key at this client's endpoint, or null. */
    fun storedObject(bucket: String, key: String): ByteArray? = objects[objectPath(bucket, key)]

    private fun objectPath(bucket: String, key: String): String =
        "${config.endpointUrl ?: "s3://${config.region}"}/$bucket/$key"

    companion object {
        private val objects = ConcurrentHashMap<String, ByteArray>()
    }
}

/** A client with this client's configuration changed by [block]. */
fun S3Client.withConfig(block: S3Client.Config.Builder.() -> Unit): S3Client =
    S3Client(config.toBuilder().apply(block).build())
