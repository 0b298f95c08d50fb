/*
 * Tracking event naming the option reported when a customer center survey is completed.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class CustomerCenterSurveyCompleted(
    @Expose val option: String
) : UserEvent {
    @Expose
    override val identifier = "customer_center_survey_completed"
}
