package app.api

/**
 * Raised when an object has no server id yet, so the backend cannot be asked for it.
 */
class InvalidIdException : Error("Invalid id")
