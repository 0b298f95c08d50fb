/*
 * A Realm record linking a section id to a photo and a local storage string.
 */
package com.ixrivik.riserkit.model.mapping

import io.realm.RealmObject

open class LocaleSectionPhoto(
    var sectionId: Long = 0,
    var photo: Photo? = Photo(),
    var localStorage: String = ""
) : RealmObject()
