/*
 * Produces a SlowDownException from an error response by reading all body bytes, parsing them into
 * a fresh builder with SlowDownBodyParser, then finishing and building.
 */
package draretix.serde

import aws.sdk.kotlin.runtime.auth.credentials.internal.ssooidc.model.SlowDownException
import http.HttpResponse
import http.readAll
import operation.ExecutionContext
import protocol.Deserializer

class SlowDownExceptionDeserializer : Deserializer<SlowDownException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): SlowDownException {
      val payload = response.body
      val builder = SlowDownException.Builder()
      // An empty body leaves the builder's fields unset
      val bytes = payload.content().readAll()
      if (bytes != null) {
          SlowDownBodyParser.parse(builder, bytes)
      }
      // Reached whether or not the body was parsed, so a null read still yields an exception.
      builder.finish()
      return builder.build()
    }
}
