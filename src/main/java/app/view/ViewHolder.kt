/*
 * Open base class that keeps a View in a private property and declares no members of its own.
 */
package app.view

import android.view.View

open class ViewHolder(private val view: View)
