/*
 * Models a pack with its id, name, meeting point, members, visibility, expiry and member cap. It
 * is built from PackMember entries.
 */
package com.ixrivik.riserkit.datasource.model.definition.quanomex

import java.io.Serializable

data class Quanomex(val id: String, val name: String?, private val meetingPoint: PackLocation?, val packMembers: List<PackMember>, val isPublic: Boolean, val expireIn: Long?, val maxMembers: Int?): Serializable {

    companion object {
        /**
         * Creates a pack known only by id, with no members, private and with no expiry or cap.
         */
        fun InstanceWithId(id: String): Quanomex {
            return Quanomex(id = id, name = null, meetingPoint = null, packMembers = listOf(), maxMembers = null, isPublic = false, expireIn = null)
        }

        /**
         * Creates a pack with an empty id holding a single placeholder member for the given user
         * id.
         */
        fun InstanceWithUser(id: Long): Quanomex {
            return Quanomex(id = "", name = null, meetingPoint = null, packMembers = listOf(PackMember.createWithIdAndBike(id, null)), maxMembers = null, isPublic = false, expireIn = null)
        }
    }
}
