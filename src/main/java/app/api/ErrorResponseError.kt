package app.api

import com.ixrivik.riserkit.model.mapping.ErrorResponse

/**
 * Raised for a 400 answer whose body parsed as an ErrorResponse.
 */
class ErrorResponseError(val errorResponse: ErrorResponse) : Error(errorResponse.error.message)
