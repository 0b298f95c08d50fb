/*
 * Marks a failure caused by no network, with "Offline" as the default message.
 */
package app.api

class OfflineError : Error {
    constructor(message:String? = null) : super(message ?: "Offline")
}
