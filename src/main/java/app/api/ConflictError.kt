package app.api

/**
 * Raised for a 409 answer; the message is the error body.
 */
class ConflictError(body: String?) : Error(body)
