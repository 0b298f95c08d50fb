/*
 * Wraps a search request Bundle as a Parcelable; SearchRequestCreator writes it and, through the
 * static CREATOR, restores it.
 */
package app.wire

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import pl.BaseParcelable

class SearchRequest(val requestBundle: Bundle) : BaseParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchRequest> = SearchRequestCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        SearchRequestCreator.write(this, dest, flags)
    }
}
