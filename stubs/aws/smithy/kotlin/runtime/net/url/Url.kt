// Stand-in for smithy-kotlin's Url (aws.smithy.kotlin:runtime-core), part of the AWS SDK for Kotlin
// that the app reaches through Amplify's S3 plugin; the S3 client is not served here. Only what
// the sensor upload calls: parse an endpoint URL.
package aws.smithy.kotlin.runtime.net.url

import java.net.URI

class Url private constructor(private val uri: URI) {
    val scheme: String? get() = uri.scheme
    val host: String get() = uri.host ?: ""
    val port: Int get() = uri.port

    override fun toString(): String = uri.toString()
    override fun equals(other: Any?): Boolean = other is Url && other.uri == uri
    override fun hashCode(): Int = uri.hashCode()

    companion object {
        /** Throws IllegalArgumentException for a string that is not an absolute URL. */
        fun parse(text: String): Url {
            val uri = URI(text)
            require(uri.isAbsolute && uri.host != null) { "Not an absolute URL: $text" }
            return Url(uri)
        }
    }
}
