/*
 * Realm-persisted comment whose id, text, timestamp and user id are Gson-exposed, with the user id
 * read from and written to the user_id key.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.Ignore
import java.util.Date

open class Comment (
    @Expose
    open var id: Long = 0,
    @Expose
    open var text: String = "",
    @Expose
    open var timestamp: Date = Date(),
    @Expose @SerializedName("user_id")
    open var userId: Long = 0,
    // Not persisted in Realm and not serialized
    @Ignore
    var type: String? = null
): RealmObject()
