package app.jwt

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixrivik.riserkit.datasource.model.definition.Jwt

object JwtCodec {
    private val gson = Gson()

    /** The stored form of a token; null is stored as "null". */
    fun encode(jwt: Jwt?): String = gson.toJson(jwt)

    fun decode(value: String): Jwt? = try {
        gson.fromJson(value, Jwt::class.java)
    } catch (e: Exception) {
        null
    }

    /**
     * The expiry of a token in milliseconds, from the "exp" claim (seconds) of its payload; null
     * when the token has no readable payload or claim.
     */
    fun getExpiryFromToken(token: String): Long? = try {
        val payload = token.split('.')[1]
        val json = String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
        JsonParser.parseString(json).asJsonObject.get("exp")?.asLong?.times(1000)
    } catch (e: Exception) {
        null
    }
}
