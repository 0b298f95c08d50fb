// Stand-in for the AWS SDK for Kotlin's StaticCredentialsProvider (aws.sdk.kotlin:aws-config): it
// always answers the credentials it was built with.
package aws.sdk.kotlin.runtime.auth.credentials

import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.auth.awscredentials.CredentialsProvider

class StaticCredentialsProvider(private val credentials: Credentials) : CredentialsProvider {
    override suspend fun resolve(): Credentials = credentials
}
