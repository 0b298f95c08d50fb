/*
 * Keeps List<PlaceEntry.HistoryEntry> visible to Gson at runtime despite generic type erasure.
 */
package app.localstore

import com.google.gson.reflect.TypeToken
import com.ixrivik.riserkit.datasource.model.definition.placesearch.PlaceEntry

internal class PlaceHistoryToken : TypeToken<List<PlaceEntry.HistoryEntry>>()
