/*
 * Realm record storing a contact's name and phone number under a string primary key.
 */
package com.ixrivik.riserkit.model.mapping

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class LiveTrackingContact(
    @PrimaryKey var id: String = "",
    var name: String = "",
    var number: String = ""
) : RealmObject()
