/*
 * Group user event carrying a visibility string and fixed identifier, both Gson-exposed.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class GroupCreateSuccess(@Expose val visibility: String): GroupUserEvent{
    @Expose override val identifier: String = "group_create_success"
}
