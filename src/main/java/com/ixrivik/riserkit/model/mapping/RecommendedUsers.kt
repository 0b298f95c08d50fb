/*
 * Realm-persisted group of recommended users shown under one display label.
 */
package com.ixrivik.riserkit.model.mapping

import io.realm.RealmList
import io.realm.RealmObject

open class RecommendedUsers(
    var label: String = "",
    var users: RealmList<User> = RealmList()
) : RealmObject()
