/*
 * Realm-persisted recommended challenge: a localized label, id, title, optional cover photo URL,
 * joined flag and participant count.
 */
package com.ixrivik.riserkit.model.mapping

import io.realm.RealmObject

open class RecommendedChallenge(
    var label: String = "",
    var id: Long = 0,
    var title: String = "",
    var coverPhoto: String? = null,
    var joined: Boolean = false,
    var participants: Int = 0,
) : RealmObject()
