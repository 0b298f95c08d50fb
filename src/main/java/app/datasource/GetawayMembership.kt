/*
 * Maps the API's membership strings to enum values. fromApiValue needs an exact match and falls
 * back to Unknown for null or unrecognised text.
 */
package app.datasource

enum class GetawayMembership(val apiValue: String) {
    Requested("requested"),
    Invited("invited"),
    Owner("owner"),
    Member("member"),
    None("none"),
    Unknown("unknown"),
    ;
    companion object {
        fun fromApiValue(value: String?): GetawayMembership {
            return entries.firstOrNull { it.apiValue == value } ?: Unknown
        }
    }
}
