/*
 * Turns a reverse geocoding JSON reply into a ReverseGeocodeResponse, using only the first entry
 * of its features array. Each address field is read from that entry's properties object, and a
 * JSON null counts as a missing key. When the reply has no name, a display name is built from the
 * address parts. A separate street-with-number string is built in every case.
 */
package com.ixrivik.riserkit.datasource.network.util.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.ixrivik.riserkit.datasource.model.definition.placesearch.ReverseGeocodeResponse
import java.lang.reflect.Type

/**
 * Builds a [ReverseGeocodeResponse] from the properties of the first feature of a reverse geocoding response.
 */
internal class ReverseGeocodeResponseDeserialize : JsonDeserializer<ReverseGeocodeResponse> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ReverseGeocodeResponse {
        // A non-object root, a missing or empty features array and a missing properties object
        // each end in JsonParseException; any features after the first are ignored.
        if (!json.isJsonObject) {
            throw JsonParseException("The PlaceDetail should be a object")
        }
        val root = json.asJsonObject
        val features = root.getAsJsonArray("features")
            ?.takeIf { it.size() > 0 }
            ?: throw JsonParseException("features must not be null or empty")
        val firstFeature = features[0]
        val properties = firstFeature.asJsonObject.get("properties")?.asJsonObject
            ?: throw JsonParseException("properties must not be null")

        // Every field follows this pattern: a missing key or a JSON null gives null instead of
        // reaching asString.
        val nameElement = properties.get("name")?.takeIf { !it.isJsonNull }
        var name = nameElement?.asString

        val streetElement = properties.get("street")?.takeIf { !it.isJsonNull }
        val street = streetElement?.asString

        val houseNumberElement = properties.get("housenumber")?.takeIf { !it.isJsonNull }
        val houseNumber = houseNumberElement?.asString

        val postCodeElement = properties.get("postcode")?.takeIf { !it.isJsonNull }
        val postCode = postCodeElement?.asString

        val stateElement = properties.get("state")?.takeIf { !it.isJsonNull }
        val state = stateElement?.asString

        val cityElement = properties.get("city")?.takeIf { !it.isJsonNull }
        val city = cityElement?.asString

        val countryElement = properties.get("country")?.takeIf { !it.isJsonNull }

        val country = countryElement?.asString
        // The fallback name joins the present parts with ", " in this order: street and number,
        // postcode, city, state, country. A house number is used only after a street. Example:
        // street Main St, housenumber 5 and city Springfield give "Main St 5, Springfield"; with
        // no parts the name is an empty string.
        if (name==null) {
            val stringBuilder = StringBuilder()

            if (street != null) {
                stringBuilder.append(street)
                if (houseNumber != null) {
                    stringBuilder.append(" $houseNumber")
                }
            }
            if (postCode != null) {
                if (stringBuilder.isNotEmpty()) {
                    stringBuilder.append(", ")
                }
                stringBuilder.append(postCode)
            }
            if (city != null) {
                if (stringBuilder.isNotEmpty()) {
                    stringBuilder.append(", ")
                }
                stringBuilder.append(city)
            }
            if (state != null) {
                if (stringBuilder.isNotEmpty()) {
                    stringBuilder.append(", ")
                }
                stringBuilder.append(state)
            }

            if (country != null) {
                if (stringBuilder.isNotEmpty()) {
                    stringBuilder.append(", ")
                }
                stringBuilder.append(country)
            }

            name = stringBuilder.toString()
        }

        // Never null, and the two parts are joined by one space even when some are missing: street
        // Main St without a house number gives "Main St ", and with neither part the result is a
        // single space.
        val displayName =  "${street ?: ""} ${houseNumber ?: ""}"
        // The name goes into displayName, while the local displayName string goes into
        // streetWithNumber.
        return ReverseGeocodeResponse(
            displayName = name,
            streetWithNumber = displayName,
            city = city,
            postalCode = postCode,
            state = state,
            country = country
        )
    }

}
