/*
 * Widget click event reporting the click destination and the widget type, each keyed by its field
 * name.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class WidgetClick(
    @Expose
    private val destination: WidgetUserEvent.Companion.CLICK_DESTINATION,
    @Expose
    private val type: WidgetUserEvent.Companion.WIDGET_TYPE
) : UserEvent {
    @Expose
    override val identifier: String = "widget_click"
}
