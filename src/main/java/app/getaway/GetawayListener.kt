package app.getaway

import com.ixrivik.riserkit.model.mapping.Getaway

/**
 * A page of the getaway screens that shows the getaway it is given.
 */
interface GetawayListener {
    fun bindGetaway(getaway: Getaway)
}
