// Stand-in for the AWS SDK for Kotlin's S3 put-object model (aws.sdk.kotlin:s3-jvm, not served
// here): the request built with the SDK's builder block and the response's ETag.
package aws.sdk.kotlin.services.s3.model

import aws.smithy.kotlin.runtime.content.ByteStream

class PutObjectRequest private constructor(builder: Builder) {
    val body: ByteStream? = builder.body
    val bucket: String? = builder.bucket
    val key: String? = builder.key

    class Builder {
        var body: ByteStream? = null
        var bucket: String? = null
        var key: String? = null
    }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): PutObjectRequest = PutObjectRequest(Builder().apply(block))
    }
}

data class PutObjectResponse(val eTag: String?)
