/*
 * Holds an error message and a raw code string; parsedErrorCode maps that code onto a known enum
 * entry.
 */
package com.ixrivik.riserkit.model.mapping

data class ErrorDetail(val message: String, val code: String) {
    fun parsedErrorCode() = ErrorCode.fromCode(code)

    companion object {
        enum class ErrorCode(val code: String) {
            INAPPROPRIATE_CONTENT("INAPPROPRIATE_CONTENT"), BLOCKING_YOU("BLOCKING_YOU"), BLOCKED_BY_YOU("BLOCKED_BY_YOU");
            companion object {
                /**
                 * Scans the entries in order and returns null for any code not listed, so callers
                 * must handle unknown codes.
                 */
                fun fromCode(code: String) = entries.firstOrNull { it.code == code }
            }
        }
    }
}
