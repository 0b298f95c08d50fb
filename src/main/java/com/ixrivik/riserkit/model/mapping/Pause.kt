/*
 * Realm-persisted pause keyed by id. The class and its properties are open, as Realm models
 * require. start defaults to creation time, end to null.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class Pause(@PrimaryKey @Expose open var id: Long = 0L,
                 @Expose open var start: Date = Date(),
                 @Expose open var end: Date? = null,
                 @Expose open var autoPause: Boolean = false
): RealmObject()
