/*
 * Keeps an Android Context and implements Marker; it declares no members.
 */
package app.datasource

import android.content.Context

class DefaultDataSources(private val context: Context) : Marker
