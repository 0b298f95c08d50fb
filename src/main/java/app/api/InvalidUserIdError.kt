package app.api

/**
 * Raised when a user id below 1 is asked of the server, which never has such a user.
 */
class InvalidUserIdError : Error("Invalid user id")
