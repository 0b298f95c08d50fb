/*
 * Drives the report form for a posting or for one of its comments. setType records the chosen
 * reason in the state flow, validateText turns that state and the typed text into a submit-button
 * event, and sendComplaint sends the report and then tracks it. Until setType has run, the state
 * stays Empty and every validation yields HideSubmit.
 */
package com.ixrivik.ui.posting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.PostingRepository
import app.datasource.PostingRepository.PostingReportReason
import app.environment.EventTracker2
import com.ixrivik.riserkit.usertracking.userevents.PostingReportFinish
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PostDetailViewModel(
    private val postingRepository: PostingRepository
) : ViewModel() {

    private val stateFlow = MutableStateFlow<ReportState>(ReportState.Empty)
    /**
     * Starts as HideSubmit, so no submit button shows before a reason is picked.
     */
    private val eventFlow = MutableStateFlow<ValidationEvent>(ValidationEvent.HideSubmit)

    val state = stateFlow.asStateFlow()
    val events = eventFlow.asStateFlow()

    //region Comment/Post reporting
    suspend fun sendComplaint(
        postingId: Long,
        commentId: Long?,
        reportReason: PostingReportReason,
        reportMessage: String
    ) {
        // A null commentId means the posting itself is reported; otherwise the given comment under
        // that posting is.
        if (commentId == null) {
            postingRepository.reportPosting(
                postingId = postingId,
                reason = reportReason,
                text = reportMessage
            )
        } else {
            postingRepository.reportPostingComment(
                postingId = postingId,
                commentId = commentId,
                reason = reportReason,
                text = reportMessage
            )
        }
        // Tracking runs only after the repository call returns, so a report that throws is never
        // tracked.
        EventTracker2.track(PostingReportFinish(
            isComment = commentId != null, type = reportReason.identifier
        ))
    }

    fun setType(reportType: PostingReportReason) {
        viewModelScope.launch {
            stateFlow.emit(ReportState.AddMessage(reportType = reportType))
            // Revalidates with no text right after the reason is set, so the button shows disabled
            // until a message is typed. Emitting to a MutableStateFlow sets its value at once, so
            // validateText already sees AddMessage.
            validateText(null)
        }
    }

    fun validateText(comment: String?) {
        viewModelScope.launch {
            when (val it = stateFlow.value) {
                is ReportState.AddMessage -> {
                    // More than two characters are needed: "ab" gives ShowDisabled, while "abc"
                    // gives ShowEnabled carrying the reason and that text.
                    if (comment != null && comment.length > 2) {
                        eventFlow.emit(
                            ValidationEvent.ShowEnabled(
                                reportType = it.reportType,
                                message = comment
                            )
                        )
                    } else {
                        eventFlow.emit(value = ValidationEvent.ShowDisabled)
                    }
                }

                else -> {
                    // Only the Empty state reaches here, so the button stays hidden whatever text
                    // arrives.
                    eventFlow.emit(ValidationEvent.HideSubmit)
                }
            }
        }
    }
    //endregion

    sealed interface ValidationEvent {
        data class ShowEnabled(val reportType: PostingReportReason, val message: String) :
            ValidationEvent

        object ShowDisabled : ValidationEvent
        object HideSubmit : ValidationEvent
    }

    sealed interface ReportState {
        object Empty : ReportState
        data class AddMessage(val reportType: PostingReportReason) : ReportState
    }
}
