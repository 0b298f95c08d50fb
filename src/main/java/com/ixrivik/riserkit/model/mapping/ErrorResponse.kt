/*
 * Wraps an ErrorDetail: fromJson parses an error body with one shared Gson instance, while empty
 * builds a response from just a message and a blank code.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.Gson

data class ErrorResponse(val error: ErrorDetail) {
    companion object {
        private val gson = Gson()
        fun empty(message: String): ErrorResponse = ErrorResponse(error = ErrorDetail(message = message, code = ""))
        fun fromJson(json: String): ErrorResponse = gson.fromJson(json, ErrorResponse::class.java)
    }
}
