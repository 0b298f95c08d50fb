/*
 * Turns an error response into an InvalidGrantException by reading the whole body, letting
 * InvalidGrantBodyParser fill a fresh builder, then finishing and building it.
 */
package draretix.serde

import aws.sdk.kotlin.runtime.auth.credentials.internal.ssooidc.model.InvalidGrantException
import http.HttpResponse
import http.readAll
import operation.ExecutionContext
import protocol.Deserializer

class InvalidGrantExceptionDeserializer : Deserializer<InvalidGrantException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): InvalidGrantException {
      val payload = response.body
      val builder = InvalidGrantException.Builder()
      // An empty body leaves the builder's fields unset
      val bytes = payload.content().readAll()
      if (bytes != null) {
          InvalidGrantBodyParser.parse(builder, bytes)
      }
      // finish runs on every path, including a null body, and always before build.
      builder.finish()
      return builder.build()
    }
}
