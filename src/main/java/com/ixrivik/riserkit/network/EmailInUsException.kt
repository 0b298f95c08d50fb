/*
 * Exception for an email already in use, tagged with the type of sign-up it came from.
 */
package com.ixrivik.riserkit.network

class EmailInUsException(message: String?, val registerType: RegisterType) : Exception(message) {
    companion object {
        enum class RegisterType {
            google, facebook, unknown
        }
    }
}
