package app.api

/**
 * The basic-auth pair sent where no user token is used (sign-up, login, the brand lists).
 * The backend stand-in of stubs/backend accepts any basic pair.
 */
object ApiCredentials {
    var apiUsername: String = "ixrivik-android"
    var apiPassword: String = "ixrivik"
}
