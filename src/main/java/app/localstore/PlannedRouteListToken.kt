package app.localstore

import com.google.gson.reflect.TypeToken
import com.ixrivik.riserkit.datasource.model.definition.PlannedRouteDetail

/**
 * Keeps List<PlannedRouteDetail> visible to Gson at runtime despite generic type erasure.
 */
internal class PlannedRouteListToken : TypeToken<List<PlannedRouteDetail>>()
