package app.api

/**
 * Raised for a 410 answer; the message keeps code and body.
 */
class GoneError(message: String) : Error(message)
