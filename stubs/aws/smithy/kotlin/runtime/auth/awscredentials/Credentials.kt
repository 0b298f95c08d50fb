// Stand-in for smithy-kotlin's Credentials (aws.smithy.kotlin:aws-credentials), part of the AWS SDK
// for Kotlin behind Amplify's S3 plugin, which is not served here.
package aws.smithy.kotlin.runtime.auth.awscredentials

data class Credentials(
    val accessKeyId: String,
    val secretAccessKey: String,
    val sessionToken: String? = null,
)

interface CredentialsProvider {
    suspend fun resolve(): Credentials
}
