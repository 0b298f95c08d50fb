package privacy

import app.datasource.GetawayVisibility

/**
 * The privacy values of a group (Group.privacy); a group without one is private, "secret" at the
 * backend.
 */
object PrivacyOptions {
    fun defaultPrivacy(): String = GetawayVisibility.Secret.apiValue

    fun defaultValue(): String = defaultPrivacy()
}
