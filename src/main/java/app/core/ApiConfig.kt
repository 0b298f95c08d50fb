package app.core

/**
 * Settings shared by the backend clients.
 */
object ApiConfig {
    /** The backend's date format (UTC, milliseconds), as ServiceFactory's Gson uses it. */
    const val dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
}
