/*
 * Widget install event whose only attribute is the installed widget type, keyed as type.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class WidgetInstall(
    @Expose
    private val type: WidgetUserEvent.Companion.WIDGET_TYPE
) : UserEvent {
    @Expose
    override val identifier: String = "widget_install"
}
