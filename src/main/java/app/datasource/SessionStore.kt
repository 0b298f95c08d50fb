/*
 * Persists the login session in one private SharedPreferences file and rebuilds login requests
 * from it. login sends a LoginModel through AuthApi.login2 and stores the response with
 * saveSession before reporting success. buildLoginModel later picks the preferred stored
 * credential, and updateFirebaseToken uses it to log in again when the device token changes. Every
 * write uses commit, so the value is on disk when the call returns.
 */
package app.datasource

import android.content.Context
import android.content.SharedPreferences
import app.api.LoginRepository
import app.format.getUserType
import app.localstore.JwtStore
import app.location2.Clock
import com.ixrivik.riserkit.datasource.model.definition.Jwt
import com.ixrivik.riserkit.model.mapping.LoginModel
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.UserType
import logging.Logger2
import app.jwt.JwtCodec
import app.jwt.JwtValidator
import java.util.Date
import java.util.UUID

class SessionStore(private val context: Context) : JwtStore {

    private val PREFIX = "com.ixrivik.util."
    /**
     * All keys share this prefix, e.g. USER_ID_KEY is "com.ixrivik.util.LOGIN.USERID", and the
     * same string names the preferences file.
     */
    private val SHARED_PREF_TOKEN = "${PREFIX}LOGIN"

    private val USER_ID_KEY = "${SHARED_PREF_TOKEN}.USERID"
    private val TOKEN_KEY = "${SHARED_PREF_TOKEN}.TOKEN_KEY"
    private val PACK_RIDE_JWT_TOKEN_KEY = "${SHARED_PREF_TOKEN}.PACK_RIDE_JWT_TOKEN"
    private val EMAIL_KEY = "${SHARED_PREF_TOKEN}.EMAIL"
    private val PASSWORD_KEY = "${SHARED_PREF_TOKEN}.PASSWORD"
    private val FB_TOKEN_KEY = "${SHARED_PREF_TOKEN}.TOKEN_FB"
    private val REFRESH_TOKEN_KEY = "${SHARED_PREF_TOKEN}.KEY_REFRESH_TOKEN"
    private val FIREBASE_TOKEN_KEY = "${SHARED_PREF_TOKEN}.KEY_FIREBASE_TOKEN"
    private val USER_TYPE_KEY = "${SHARED_PREF_TOKEN}.KEY_USER_TYPE"
    private val PRO_EXPIRATION_KEY = "${SHARED_PREF_TOKEN}.KEY_USER_EXPIRE_DATE"
    private val T_ID_KEY = "${SHARED_PREF_TOKEN}.T_ID"
    private val USER_CREATE_DATE_KEY = "${SHARED_PREF_TOKEN}.KEY_CREATE_DATE"
    private val TOOLS_OPEN_COUNT_KEY = "${SHARED_PREF_TOKEN}.KEY_TOOLS_OPEN_COUNT"

    private val prefs: SharedPreferences =
        context.getSharedPreferences(SHARED_PREF_TOKEN, Context.MODE_PRIVATE)

    fun login(
        loginModel: LoginModel,
        loginDataSource: AuthApi,
        onSuccess: (token: String, user: User) -> Unit,
        onError: (Error) -> Unit,
    ) {
        loginDataSource.login2(loginModel, { loginResponse ->
            fun onLoggedIn() {
                // The session is saved before onSuccess runs, so callers can already read the new
                // token and user id; the request's deviceToken is stored as the Firebase token.
                saveSession(
                    loginResponse.token,
                    loginResponse.user,
                    loginResponse.refreshToken,
                    loginModel.deviceToken,
                )
                onSuccess(loginResponse.token, loginResponse.user)
            }
            onLoggedIn()
        }, onError)
    }

    fun logout(onFinish: () -> Unit) {
        // clear removes every key, including the JWT, T_ID and the tools-open count, so tId
        // creates a new UUID on its next read.
        prefs.edit().clear().commit()
        onFinish()
    }

    override fun saveJwt(jwt: Jwt?) {
        prefs.edit()?.let {
            // A JWT failing JwtValidator.isValid is stored as the encoding of null rather than
            // skipped, so it still replaces any earlier one.
            val json = JwtCodec.encode(
                if (jwt != null && JwtValidator.isValid(jwt)) {
                    jwt
                } else {
                    null
                }
            )
            it.putString(PACK_RIDE_JWT_TOKEN_KEY, json)
            it.commit()
        }
    }

    /**
     * Validity is checked again on each read, so a stored token that no longer passes
     * JwtValidator.isValid reads as null while it stays in prefs.
     */
    override val jwt: Jwt?
        get() = prefs.getString(PACK_RIDE_JWT_TOKEN_KEY, null)
            ?.let { value ->
                JwtCodec.decode(value)
                    ?.takeIf { JwtValidator.isValid(it) }
            }

    val userCreateDate: Date?
        get() = prefs.getString(USER_CREATE_DATE_KEY, null)?.let { value ->
            try {
                Clock.parseDate(value)
            } catch (e: Exception) {
                Logger2.logger.error(e, "Failed to parse user create date from string")
                null
            }
        }

    fun buildLoginModel(firebaseToken: String): LoginModel {

        val refreshToken = prefs.getString(REFRESH_TOKEN_KEY, null)

        // Preference order is refresh token, then stored email and password, then Facebook; with
        // nothing stored it still returns a FACEBOOK model with an empty token.
        if (!refreshToken.isNullOrEmpty()) {
            return LoginModel.REFRESHTOKEN(refreshToken, firebaseToken)
        }

        val email = prefs.getString(EMAIL_KEY, "")
        val pass = prefs.getString(PASSWORD_KEY, "")

        return if (!email.isNullOrEmpty() && !pass.isNullOrEmpty()) {
            LoginModel.PASSWORD(email, pass, firebaseToken)
        } else {
            val fbToken = prefs.getString(FB_TOKEN_KEY, "")
            LoginModel.FACEBOOK(fbToken ?: "", firebaseToken)
        }
    }

    fun saveUserType(value: String) {
        prefs.edit().let {
            it.putString(USER_TYPE_KEY, value)
            it.commit()
        }
    }

    fun saveUserCreateDate(date: Date?) {
        prefs.edit().let { editor ->
            val stringValue = date?.let {
                try {
                    Clock.formatDate(it)
                } catch (e: Exception) {
                    Logger2.logger.error(e, "Failed to parse user create date to string")
                    null
                }
            }
            editor.putString(USER_CREATE_DATE_KEY, stringValue)
            editor.commit()
        }
    }

    fun saveSession(
        token: String,
        user: User,
        refreshToken: String,
        firebaseToken: String,
    ) {

        prefs.edit().let { e ->
            e.putString(EMAIL_KEY, user.email)
            e.putString(TOKEN_KEY, token)
            e.putLong(USER_ID_KEY, user.id)
            e.putString(REFRESH_TOKEN_KEY, refreshToken)
            e.putString(FIREBASE_TOKEN_KEY, firebaseToken)
            e.putString(USER_TYPE_KEY, user.getUserType().key)
            e.putString(T_ID_KEY, user.tId)
            // putString with null removes the key, so a user without proExpiration clears it;
            // getProExpiration parses the string back with toLongOrNull.
            e.putString(PRO_EXPIRATION_KEY, user.proExpiration?.toString())
            // The password is dropped once a session is saved, so later logins go through the
            // refresh token.
            e.remove(PASSWORD_KEY)

            e.commit()
        }
    }

    val userType: String get() {
        val defaultUserType = UserType.BASIC
        // Falls back to the key of UserType.BASIC when nothing is stored.
        val type = prefs.getString(USER_TYPE_KEY, defaultUserType.key)

        return if (type != null) {
            type
        } else {
            defaultUserType.key
        }
    }

    val token: String? get() {
        return prefs.getString(TOKEN_KEY, null)
    }

    override fun clear() {
        Logger2.logger.info("clearToken")
        // Only the JWT is dropped; the login token and user id stay, so isLoggedIn is unaffected.
        saveJwt(null)
    }

    val userId: Long? get() {
        return if (!prefs.contains(USER_ID_KEY)) null else {
            val tmp = prefs.getLong(USER_ID_KEY, -1)

            // -1 marks a missing id, so a stored -1 also reads as null.
            if (tmp == -1L) null
            else tmp
        }
    }

    fun getEmail(): String? {
        return prefs.getString(EMAIL_KEY, null)
    }

    fun getProExpiration(): Long? {
        return prefs.getString(PRO_EXPIRATION_KEY, null)?.toLongOrNull()
    }

    fun saveProExpiration(expiration: Long?) {
        prefs.edit().let {
            it.putString(PRO_EXPIRATION_KEY, expiration?.toString())
            it.commit()
        }
    }

    var firebaseToken: String?
        get() {
            return prefs.getString(FIREBASE_TOKEN_KEY, null)
        }
        set(value) {
            prefs.edit().putString(FIREBASE_TOKEN_KEY, value).commit()
        }

    fun updateFirebaseToken(fcmToken: String?) {
        if (fcmToken != null) {
            // A missing stored token counts as empty, so the first non-empty fcmToken is always
            // saved.
            val oldToken = prefs.getString(FIREBASE_TOKEN_KEY, null) ?: ""

            if (oldToken != fcmToken) {
                prefs.edit().apply {
                    putString(FIREBASE_TOKEN_KEY, fcmToken)
                    commit()
                }

                // When logged in, the user logs in again with the new token through a new
                // LoginRepository, and on success login saves the whole session again.
                if (isLoggedIn()) {
                    login(
                        loginModel = buildLoginModel(fcmToken),
                        loginDataSource = LoginRepository(),
                        onSuccess = { _, _ -> onFirebaseTokenUpdated() },
                        onError = { error -> onFirebaseTokenError(error) }
                    )
                }
            }
        }
    }

    private fun onFirebaseTokenUpdated() {
        Logger2.logger.info("firebase token update success")
    }

    private fun onFirebaseTokenError(error: Error) {
        Logger2.logger.error("failed to update firebase token => ${error.localizedMessage}")
    }

    fun getToolsOpenCount(): Int {
        // -1 means the count was never saved.
        return if (!prefs.contains(TOOLS_OPEN_COUNT_KEY)) -1 else prefs
            .getInt(TOOLS_OPEN_COUNT_KEY, -1)
    }

    fun saveToolsOpenCount(count: Int) {
        prefs.edit().let {
            it.putInt(TOOLS_OPEN_COUNT_KEY, count)
            it.commit()
        }
    }

    val tId: String get() {
        val tId = prefs.getString(T_ID_KEY, null)
        // A missing or empty value gets a random UUID that is saved at once, so later reads return
        // the same value until saveTId or logout changes it.
        return if (tId.isNullOrEmpty()) {
            val uuid = UUID.randomUUID().toString()
            prefs.edit().putString(T_ID_KEY, uuid).commit()
            uuid
        } else {
            tId
        }
    }

    fun saveTId(value: String) {
        prefs.edit().let {
            it.putString(T_ID_KEY, value)
            it.commit()
        }
    }

    fun isLoggedIn(): Boolean {
        // Needs both a non-empty token and a user id; the JWT plays no part.
        return !token.isNullOrEmpty() && userId != null
    }
}
