/*
 * Realm record under a string key, holding an optional like id and its last-sync time.
 */
package com.ixrivik.riserkit.model.mapping

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class LikedByUser(
    @PrimaryKey var key: String = "",
    var likeId: Long? = null,
    var lastSync: Date = Date()
) : RealmObject()
