/*
 * A Realm record for an image kept on the device, with companion enums naming the image kinds and
 * photo roles.
 */
package com.ixrivik.riserkit.model.mapping

import io.realm.RealmObject

open class LocalImage(
    open var id: Long = 0,
    open var type: String = "",
    open var localPath: String = "",
    open var updated: Boolean = false,
    open var photoType: Int = 0
) : RealmObject() {

    companion object {
        enum class TYPE{
            BIKE, USER, GETAWAY, GROUP, HELMET, INTERCOM;
        }
        /**
         * The integer codes start at 1, so the photoType field's default of 0 matches no constant.
         */
        enum class PhotoType(val type:Int){
            COVER(1), PROFILE(2), ADDITIONAL_PHOTO(3);
        }
    }
}
