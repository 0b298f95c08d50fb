package app.api

/**
 * The stored session can no longer be refreshed; AuthInterceptor then hands over to the
 * environment.
 */
class InvalidSessionError(message: String? = null) : Error(message)
