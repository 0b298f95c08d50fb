/*
 * Wraps a route response Bundle as a Parcelable; parceling in both directions is delegated to
 * RouteResponseCreator.
 */
package app.wire

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import pl.BaseParcelable

class RouteResponse(val responseBundle: Bundle) : BaseParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteResponse> = RouteResponseCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        RouteResponseCreator.write(this, dest, flags)
    }
}
