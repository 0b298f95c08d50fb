/*
 * Converts an error response into an UnauthorizedClientException: the full body is read, and
 * UnauthorizedClientBodyParser fills a new builder that is then finished and built.
 */
package draretix.serde

import aws.sdk.kotlin.runtime.auth.credentials.internal.ssooidc.model.UnauthorizedClientException
import http.HttpResponse
import http.readAll
import operation.ExecutionContext
import protocol.Deserializer

class UnauthorizedClientExceptionDeserializer : Deserializer<UnauthorizedClientException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): UnauthorizedClientException {
      val payload = response.body
      val builder = UnauthorizedClientException.Builder()
      // An empty body leaves the builder's fields unset
      val bytes = payload.content().readAll()
      // A null read skips parsing, so the built exception carries only the builder's starting
      // values.
      if (bytes != null) {
          UnauthorizedClientBodyParser.parse(builder, bytes)
      }
      builder.finish()
      return builder.build()
    }
}
