/*
 * Signals an HTTP error status as a java.lang.Error carrying a message.
 */
package app.api

class ApiStatusError(message:String) : java.lang.Error(message)
