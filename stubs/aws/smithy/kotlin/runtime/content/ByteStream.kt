// Stand-in for smithy-kotlin's ByteStream (aws.smithy.kotlin:runtime-core), the request body type
// of the AWS SDK for Kotlin's S3 client, which is not served here.
package aws.smithy.kotlin.runtime.content

import java.io.File

abstract class ByteStream {
    abstract val contentLength: Long?
    abstract fun bytes(): ByteArray

    companion object {
        fun fromBytes(bytes: ByteArray): ByteStream = object : ByteStream() {
            override val contentLength: Long = bytes.size.toLong()
            override fun bytes(): ByteArray = bytes
        }
    }
}

/** The file is read when the request is sent, not when the stream is made. */
fun ByteStream.Companion.fromFile(file: File): ByteStream = object : ByteStream() {
    override val contentLength: Long get() = file.length()
    override fun bytes(): ByteArray = file.readBytes()
}
