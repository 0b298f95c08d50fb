package com.ixrivik.ui.group

import app.datasource.GetawayVisibility

/**
 * The edits and commands of the group form, sent from the form to its view model.
 */
sealed interface GroupMutationAction {
    data class TitleChanged(val value: String) : GroupMutationAction
    data class DescriptionChanged(val value: String) : GroupMutationAction
    data class PrivacyChanged(val value: GetawayVisibility) : GroupMutationAction
    data class ProfilePicked(val value: String) : GroupMutationAction
    data class CoverPicked(val value: String) : GroupMutationAction
    data class Error(val value: String) : GroupMutationAction
    data object Submit : GroupMutationAction
}
