package com.ixrivik.riserkit.model.mapping

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import io.realm.RealmObject

/**
 * An ad of the timeline (TimelineElement.ad); id, title and link are required, as the schema of
 * version 6 makes them.
 */
@Keep
open class Ad(
    @Expose
    open var id: String = "",
    @Expose
    open var title: String = "",
    @Expose
    open var link: String = ""
) : RealmObject()
