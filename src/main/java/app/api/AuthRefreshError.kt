/*
 * Error subclass that carries only a message.
 */
package app.api

class AuthRefreshError(message: String): Error(message)
