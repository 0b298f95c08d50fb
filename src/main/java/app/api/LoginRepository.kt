/*
 * Implements AuthApi login and session deletion on top of BaseApiClient's synchronous executeCall.
 * Two ApiService instances are built lazily from the current environment's base URL: the login one
 * with an AuthInterceptor, the session one with none. Because executeCall runs its callbacks
 * before returning, deleteSession2 can capture the error in a local variable and return it.
 */
package app.api

import com.ixrivik.riserkit.model.mapping.LoginModel
import com.ixrivik.riserkit.model.mapping.LoginResponse
import app.api2.ApiService
import app.datasource.AuthApi
import app.environment.RiserKitEnvironment

class LoginRepository : BaseApiClient(), AuthApi {

    /**
     * lazy defers building until first use, so the baseUrl current at that moment stays fixed for
     * this instance.
     */
    private val loginApi = lazy { createLoginApi() }
    private val sessionApi = lazy { createSessionApi() }

    companion object {
        private fun createLoginApi() =
            ServiceFactory.createAuthService(
                RiserKitEnvironment.current.baseUrl,
                ApiService::class.java,
                AuthInterceptor(false, RiserKitEnvironment.current.userPreferences)
            )

        private fun createSessionApi() =
            ServiceFactory.createAuthService(
                RiserKitEnvironment.current.baseUrl,
                ApiService::class.java,
                null
            )
    }

    private fun getLoginApi() = loginApi.value
    private fun getSessionApi() = sessionApi.value

    @Suppress("UNUSED_PARAMETER")
    private fun ignoreResult(v: Void?) {
        //no-op
    }

    override fun login2(
        loginModel: LoginModel,
        onSuccess: (LoginResponse) -> Unit,
        onError: (Error) -> Unit
    ) {
        val call = getLoginApi().login(loginModel)
        executeCall(call, onSuccess, onError)
    }

    fun deleteSession2(token: String): Error? {
        var error:Error? = null
        val call = getSessionApi().deleteSession(token,"Token $token")
        // ignoreResult discards the empty body, and error stays null on success.
        executeCall(call, this::ignoreResult){
            error = it
        }
        // Null means the deletion succeeded.
        return error
    }
}
