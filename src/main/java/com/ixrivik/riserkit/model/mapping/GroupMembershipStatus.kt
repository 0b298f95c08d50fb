/*
 * Stores one group's membership status as a Realm record filled from JSON group_id and status;
 * lastSync has no @Expose, so Gson honouring it skips that field.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.util.Date

public open class GroupMembershipStatus(
    @Expose
    @SerializedName("group_id")
    public var groupId: Long = 0,
    @Expose
    public var status: String? = null,
    public var lastSync: Date = Date()
) : RealmObject() {
}
