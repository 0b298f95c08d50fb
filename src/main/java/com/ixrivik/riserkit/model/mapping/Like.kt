/*
 * Stores one like in Realm with id, timestamp and user_id, all exposed to Gson both ways; the
 * defaults permit no-argument construction.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.util.Date

public open class Like(@Expose
public open var id: Long = 0, @Expose
public open var timestamp: Date = Date(), @Expose
@SerializedName("user_id")
public open var userId: Long = 0) : RealmObject() {
}
