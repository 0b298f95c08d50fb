/*
 * Maps the API's visibility strings to enum values, with Unknown for null or for any string, such
 * as "Secret", that matches no apiValue exactly.
 */
package app.datasource

enum class GetawayVisibility(val apiValue: String) {
    Secret("secret"),
    Closed("closed"),
    Anyone("anyone"),
    Unknown("unknown");

    companion object {
        fun fromApiValue(value: String?): GetawayVisibility {
            return entries.firstOrNull { it.apiValue == value } ?: Unknown
        }
    }

}
