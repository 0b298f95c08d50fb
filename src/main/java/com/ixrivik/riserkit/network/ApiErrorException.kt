/*
 * Exception that carries a decoded API error response and takes that error's message.
 */
package com.ixrivik.riserkit.network

import com.ixrivik.riserkit.model.mapping.ErrorResponse

internal class ApiErrorException(val errorResponse: ErrorResponse) : Exception(errorResponse.error.message)
