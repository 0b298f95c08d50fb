/*
 * User event with a comment flag and a type string, serialized together with its constant
 * identifier.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class PostingReportFinish(
    @Expose private val isComment: Boolean,
    @Expose private val type: String
) : UserEvent {
    @Expose
    override val identifier: String = "posting_report_finish"
}
