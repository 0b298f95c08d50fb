/*
 * Render states that are parsed from raw strings, with NONE as the fallback.
 */
package com.ixrivik.riserkit.model.mapping

enum class RewindRenderStatusType {
    NONE,
    PENDING,
    CREATED;

    companion object {
        /**
         * The match is case-sensitive, so "CREATED" gives CREATED, while "created", null or any
         * unknown string give NONE.
         */
        fun fromRaw(raw: String?): RewindRenderStatusType {
            return RewindRenderStatusType.entries.find { it.name == raw } ?: RewindRenderStatusType.NONE
        }
    }
}
