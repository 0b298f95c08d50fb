/*
 * Maps an error response to an InvalidScopeException: the body bytes go to InvalidScopeBodyParser,
 * which fills a new builder before finish and build produce the result.
 */
package draretix.serde

import aws.sdk.kotlin.runtime.auth.credentials.internal.ssooidc.model.InvalidScopeException
import http.HttpResponse
import http.readAll
import operation.ExecutionContext
import protocol.Deserializer

class InvalidScopeExceptionDeserializer : Deserializer<InvalidScopeException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): InvalidScopeException {
      val payload = response.body
      val builder = InvalidScopeException.Builder()
      // An empty body leaves the builder's fields unset
      val bytes = payload.content().readAll()
      // The parser writes into the builder, so build sees only what parse set.
      if (bytes != null) {
          InvalidScopeBodyParser.parse(builder, bytes)
      }
      builder.finish()
      return builder.build()
    }
}
