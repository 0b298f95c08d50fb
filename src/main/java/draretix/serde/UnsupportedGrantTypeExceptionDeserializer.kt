/*
 * Produces an UnsupportedGrantTypeException from an error response: body bytes are parsed by
 * UnsupportedGrantTypeBodyParser into a fresh builder, which is finished and then built.
 */
package draretix.serde

import aws.sdk.kotlin.runtime.auth.credentials.internal.ssooidc.model.UnsupportedGrantTypeException
import http.HttpResponse
import http.readAll
import operation.ExecutionContext
import protocol.Deserializer

class UnsupportedGrantTypeExceptionDeserializer : Deserializer<UnsupportedGrantTypeException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): UnsupportedGrantTypeException {
      val payload = response.body
      val builder = UnsupportedGrantTypeException.Builder()
      // An empty body leaves the builder's fields unset
      val bytes = payload.content().readAll()
      if (bytes != null) {
          UnsupportedGrantTypeBodyParser.parse(builder, bytes)
      }
      // finish is called whether or not parsing happened, always before build.
      builder.finish()
      return builder.build()
    }
}
