/*
 * OkHttp interceptor that adds JSON Accept, the user agent and client platform and version headers
 * taken from RiserKitEnvironment.current, then adds token or basic auth depending on useTokenAuth.
 * When a token request gets a 401, it locks on this instance and compares the environment's
 * current token with the one it sent. If the token is unchanged, it logs in again through
 * SessionStore and retries in refreshTokenAndRetry; if another request has already stored a new
 * token, it resends with that one. A Ref.ObjectRef holds the current response so the login
 * callback can replace it.
 */
package app.api

import android.os.Build
import android.util.Base64
import app.datasource.SessionStore
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.User
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import kotlin.jvm.internal.Ref

class AuthInterceptor(private var useTokenAuth: Boolean, userLoginManager: SessionStore) : Interceptor {
    private val loginManager: SessionStore = userLoginManager

    /**
     * Base64 of "username:password" in UTF-8; NO_WRAP keeps the header value free of line breaks.
     */
    private fun basicCredentials(): String = String(Base64.encode("${ApiCredentials.apiUsername}:${ApiCredentials.apiPassword}".toByteArray(Charsets.UTF_8), Base64.NO_WRAP), Charsets.UTF_8)

    /**
     * Runs from the login success callback. It swaps in the new token in the same quoted format as
     * intercept and closes the 401 response before proceeding, so its connection is released.
     */
    private fun refreshTokenAndRetry(request: Request, responseRef: Ref.ObjectRef<Response>, chain: Interceptor.Chain, token: String, user: User) {
        Timber.d("Fetched new token with refresh token")
        val newRequest = request.newBuilder()
                .removeHeader("Authorization")
                .addHeader("Authorization", "Token \"${token}\"")
                .build()
        responseRef.element.close()
        responseRef.element = chain.proceed(newRequest)
    }

    /**
     * Only InvalidSessionError triggers the environment's refresh, with no-op callbacks; any other
     * error is only logged.
     */
    private fun onRefreshError(error: Error) {
        Timber.e("failed with refresh token ${error::class.java.simpleName} => ${error.localizedMessage}")
        when (error) {
            is InvalidSessionError -> RiserKitEnvironment.current.handleRefresh({ ignoreSuccess() }, { ignoreError(it) })
        }
    }

    private fun ignoreSuccess() {}
    private fun ignoreError(error: Error) {}

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val environment = RiserKitEnvironment.current
        val userAgent = environment.userAgent
        val versionCode = environment.versionCode.toString()
        val appVersion = environment.appVersion
        val tokenKey = environment.sessionToken

        val versionString = Build.VERSION.SDK_INT.toString()
        val builder = request.newBuilder()
                .header("Accept", "application/json")
                .header("User-Agent", userAgent)
                .header("riser-client-platform", "android")
                .header("riser-client-platform-version", versionString)
                .header("riser-client-version", appVersion)
                .header("riser-client-build", versionCode)
                .method(request.method, request.body)
        // True only when the session token is non-null and non-empty.
        val bearerToken: Boolean = !tokenKey.isNullOrEmpty()

        // With useTokenAuth set but no token, no Authorization header is added at all; with
        // useTokenAuth false, basic auth is always used, whatever the token.
        if (bearerToken && useTokenAuth) {
            builder.header("Authorization", "Token \"${tokenKey}\"")
        }
        else if (!useTokenAuth) {
            builder.header("Authorization", "Basic ${basicCredentials()}")
        }
        val authRequest =  builder.build()
        val responseRef = Ref.ObjectRef<Response>()
        responseRef.element = chain.proceed(authRequest)

        // On a rejected token, log in again unless another request already replaced the token
        if (responseRef.element.code == 401 && bearerToken && useTokenAuth) {
            // The lock serializes concurrent 401s on this interceptor. The first one to enter logs
            // in, and later ones find the token changed and take the resend branch instead.
            synchronized(this) {
                Timber.d("Token invalid - try to fetch new one")
                val currentToken = RiserKitEnvironment.current.sessionToken
                if (currentToken != null && currentToken == tokenKey) {
                    // A missing firebase token is passed on as an empty string.
                    val token: String = loginManager.firebaseToken ?: ""
                    loginManager.buildLoginModel(token).let {
                        // The retried response reaches the caller only if the success callback has
                        // set responseRef before login returns.
                        loginManager.login(it, LoginRepository(),
                                { token, user -> refreshTokenAndRetry(authRequest, responseRef, chain, token, user) },
                                { error -> onRefreshError(error) })
                    }
                } else if (!currentToken.isNullOrEmpty()) {
                    val newRequest = authRequest.newBuilder()
                            .removeHeader("Authorization")
                            .addHeader("Authorization", "Token \"${currentToken}\"")
                            .build()
                    responseRef.element.close()
                    responseRef.element = chain.proceed(newRequest)
                }
            }
        }
        // Returns the retried response if a refresh or a resend with the newer token replaced it,
        // otherwise the original 401.
        return responseRef.element
    }
}
