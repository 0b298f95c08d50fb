/*
 * Stores the garage screen's user id in a Bundle under arg_user_id and reads it back through a
 * nullable raw form, so an absent id fails with IllegalStateException.
 */
package app.ui.garage

import android.os.Bundle

import androidx.core.os.bundleOf

object GarageFragmentArgsFactory {
    fun toBundle(userId: Long): Bundle = bundleOf("arg_user_id" to userId)

    fun fromBundle(bundle: Bundle?): GarageFragmentArgs {
        val rawArgs = if (bundle == null) {
            GarageFragmentRawArgs(userId = null)
        } else {
            // This key check is needed because getLong returns 0 for a missing key, which would
            // otherwise pass as a real id.
            val safeBundle = bundle.takeIf { it.containsKey("arg_user_id") }
            GarageFragmentRawArgs(userId = safeBundle?.getLong("arg_user_id"))
        }
        return fromRawArgs(rawArgs)
    }

    fun fromRawArgs(rawArgs: GarageFragmentRawArgs): GarageFragmentArgs {
        val userIdValue = rawArgs.userId ?: throw IllegalStateException("Missing required argument: ARG_USER_ID")
        return GarageFragmentArgs(userIdValue)
    }
}
