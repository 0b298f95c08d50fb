package app.api

/**
 * Raised for a 404 answer.
 */
class NotFoundError : Error("Not found")
