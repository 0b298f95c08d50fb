/*
 * Builds an InvalidRequestException from an error response: the body is read fully, and
 * InvalidRequestBodyParser writes its fields into a new builder, which is then finished and built.
 */
package draretix.serde

import aws.sdk.kotlin.runtime.auth.credentials.internal.ssooidc.model.InvalidRequestException
import http.HttpResponse
import http.readAll
import operation.ExecutionContext
import protocol.Deserializer

class InvalidRequestExceptionDeserializer : Deserializer<InvalidRequestException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): InvalidRequestException {
      val payload = response.body
      val builder = InvalidRequestException.Builder()
      // An empty body leaves the builder's fields unset
      val bytes = payload.content().readAll()
      // A null read skips only the parse; finish and build still run.
      if (bytes != null) {
          InvalidRequestBodyParser.parse(builder, bytes)
      }
      builder.finish()
      return builder.build()
    }
}
