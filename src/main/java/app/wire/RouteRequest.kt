/*
 * Wraps a route request Bundle as a Parcelable; RouteRequestCreator handles writing and, exposed
 * as CREATOR, reading it back.
 */
package app.wire

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import pl.BaseParcelable

class RouteRequest(val requestBundle: Bundle) : BaseParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteRequest> = RouteRequestCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        RouteRequestCreator.write(this, dest, flags)
    }
}
