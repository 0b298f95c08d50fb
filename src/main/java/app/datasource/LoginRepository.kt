/*
 * Builds login and registration models and sends them through the login web client. Password,
 * Facebook and Google logins each build a LoginModel variant and go through the same login call.
 * The social variants take email and token in the constructor and set names, homebase, tId and
 * referrer on the model afterwards. login sends a model the caller has already built. checkEmail
 * returns nothing, so its outcome is only whether the web client throws.
 */
package app.datasource

import com.ixrivik.riserkit.model.mapping.LoginModel
import com.ixrivik.riserkit.model.mapping.LoginResponse
import com.ixrivik.riserkit.model.mapping.RegisterModel
import com.ixrivik.riserkit.model.mapping.SsoExistsRequest
import com.ixrivik.riserkit.model.mapping.SsoExistsResponse
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.network.EmailInUsException
import com.ixrivik.riserkit.network.NoAccessException
import com.ixrivik.riserkit.network.webclient.LoginWebClient

class LoginRepository(private val loginWebClient: LoginWebClient) {
    suspend fun checkSsoExists(request: SsoExistsRequest): SsoExistsResponse {
        return loginWebClient.checkSSOUserExists(request)
    }

    @Throws(EmailInUsException::class, NoAccessException::class)
    suspend fun checkEmail(email: String) {
        loginWebClient.isMailUnique(email)
    }

    suspend fun loginWithPassword(email: String, password: String, tId: String): LoginResponse {
        // Password login passes tId through the constructor, while the social logins assign it
        // after construction.
        val model = LoginModel.PASSWORD(email, password, tId)
        return loginWebClient.login(model)
    }

    suspend fun loginWithFacebook(
        email: String,
        firstname: String,
        lastname: String,
        homebase: String,
        facebookToken: String,
        tId: String,
        referrer: Long?
    ): LoginResponse {
        // The token goes into the constructor; the profile fields below are written onto the
        // mutable model before it is sent.
        val model = LoginModel.FACEBOOK(email, facebookToken)
        model.firstname = firstname
        model.lastname = lastname
        model.homebase = homebase
        model.tId = tId
        model.referrer = referrer
        return loginWebClient.login(model)
    }

    suspend fun loginWithGoogle(
        email: String,
        firstname: String,
        lastname: String,
        homebase: String,
        googleToken: String,
        tId: String,
        referrer: Long?
    ): LoginResponse {
        val model = LoginModel.GOOGLE(email, googleToken)
        model.tId = tId
        model.firstname = firstname
        model.lastname = lastname
        model.homebase = homebase
        model.referrer = referrer
        return loginWebClient.login(model)
    }

    suspend fun login(model: LoginModel): LoginResponse {
        return loginWebClient.login(model)
    }

    suspend fun register(
        email: String,
        firstname: String,
        lastname: String,
        homebase: String,
        password: String,
        tId: String,
        referrer: Long?
    ): User {
        // Named arguments keep each field matched even though they are listed in a different order
        // from the parameters.
        val model = RegisterModel(
            email = email,
            firstname = firstname,
            homebase = homebase,
            lastname = lastname,
            password = password,
            tId = tId,
            referrer = referrer
        )
        return loginWebClient.register(model)
    }
}
