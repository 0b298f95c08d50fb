/*
 * Keeps a list of planned routes sorted by a chosen field and direction, and inserts offer
 * placeholders for basic users when remote config allows it for this list. Route lists reach the
 * private routes flow through loadRoutesForUser. orderedRoutes recomputes whenever the routes, the
 * sort field or the direction change. toggleAscending and setOrder change the sort state on
 * viewModelScope and then call onOrderChanged. deleteRoute reports its outcome through its own
 * LiveData rather than reloading the list.
 */
package jalvenor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.environment.RiserKitEnvironment
import app.location2.RemoteConfigInterface
import app.network.api.ApiResult
import app.network.api.getOrNull
import app.repository.PlannedRouteRepository
import app.repository.Resource
import com.ixrivik.riserkit.datasource.model.definition.PlannedRouteDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class JalvenorPlannedViewModel(
    private val plannedRouteRepository: PlannedRouteRepository,
    private val remoteConfigInterface: RemoteConfigInterface
) : ViewModel() {

    private val ascending = MutableStateFlow(true)
    private val sortOrderState = MutableStateFlow(SortOrder.Name)

    /**
     * Called from the coroutine after each change to the sort state. It defaults to a no-op.
     */
    var onOrderChanged: (() -> Unit) = { }

    /** Current [SortOrder] and whether the order is ascending or not as a [Pair] */
    val orderState: Flow<Pair<SortOrder, Boolean>> =
        ascending.combine(sortOrderState) { asc, order -> Pair(order, asc) }

    private val routes = MutableStateFlow(listOf<PlannedRouteDetail>())

    /**
     * Combines the [SortOrder] state with the loaded routes into an ordered list
     * of [JalvenorItem]s, ascending/descending, with offer items in between
     * for basic users.
     */
    val orderedRoutes = orderState.combine(routes) { (order, asc), routeList ->
        val items = when (order) {
            // Compares createdAt with compareValues, so a null createdAt sorts before any non-null
            // one when ascending and after when descending.
            SortOrder.DateAdded -> if (asc) routeList.sortedWith(DateAscComparator()) else routeList.sortedWith(DateDescComparator())

            SortOrder.Name -> if (asc) routeList.sortedWith(NameAscComparator()) else routeList.sortedWith(NameDescComparator())
        }

        // Both checks run on every recomputation, so a change in user status or remote config only
        // shows on the next emission of the sort state or routes.
        val basicUser = RiserKitEnvironment.current.isBasicUser()
        val sponsorAllowed = remoteConfigInterface.getShowBecomeProInLists().contains("jalvenor_planned_routes")

        if (basicUser && sponsorAllowed) {
            // general sponsor offer item logic
            val result = mutableListOf<JalvenorItem>()

            var offerIndex = 1
            var displayCounter = 0

            items.forEachIndexed index@ { i, item ->
                // sponsor interval logic
                if (displayCounter >= offerIndex * 2 && i != items.lastIndex) {
                    // The offers get ids -1, -2 and so on, which are distinct from each other
                    // within one list.
                    result.add(JalvenorItem.OfferItem(offerIndex * -1L))
                    offerIndex++
                    displayCounter = 0
                }
                result.add(JalvenorItem.PlannedRoute(item))
                displayCounter++
            }
            result
        } else {
            items.map {
                JalvenorItem.PlannedRoute(it)
            }
        }
    }


    /** Toggle between ascending/descending order **/
    fun toggleAscending() {
        viewModelScope.launch {
            val current = ascending.value
            ascending.emit(!current)
            onOrderChanged()
        }
    }

    /** Select a [SortOrder] **/
    fun setOrder(order: SortOrder) {
        viewModelScope.launch {
            // Picking the order already in use skips both the emit and the callback, while
            // toggleAscending always flips and notifies.
            if (sortOrderState.value == order) return@launch
            sortOrderState.emit(order)
            onOrderChanged()
        }
    }

    fun deleteRoute(userId: Long, routeId: String): LiveData<Resource<Unit>> {
        // Callers observe the loading state first. The success or error value is set later from
        // viewModelScope.
        val result = MutableLiveData<Resource<Unit>>(Resource.LoadingResource(null))

        viewModelScope.launch {
            val response = plannedRouteRepository.deleteRoute(userId, routeId)
            when(response) {
                is ApiResult.Success -> {
                    result.value = Resource.SuccessResource(Unit)
                }
                is ApiResult.Failure -> result.value = Resource.ErrorResource(response.throwable)
            }

        }

        return result
    }

    private class DateAscComparator : Comparator<PlannedRouteDetail> {
        override fun compare(o1: PlannedRouteDetail, o2: PlannedRouteDetail): Int =
            // displaying oldest first and youngest last
            compareValues(o1.createdAt, o2.createdAt)
    }

    private class DateDescComparator : Comparator<PlannedRouteDetail> {
        override fun compare(o1: PlannedRouteDetail, o2: PlannedRouteDetail): Int =
            // displaying youngest first and oldest last
            compareValues(o2.createdAt, o1.createdAt)
    }

    private class NameAscComparator : Comparator<PlannedRouteDetail> {
        override fun compare(o1: PlannedRouteDetail, o2: PlannedRouteDetail): Int =
            compareValues(o1.title?.lowercase(), o2.title?.lowercase())
    }

    private class NameDescComparator : Comparator<PlannedRouteDetail> {
        override fun compare(o1: PlannedRouteDetail, o2: PlannedRouteDetail): Int =
            compareValues(o2.title?.lowercase(), o1.title?.lowercase())
    }

    /** Possible sort orders **/
    enum class SortOrder {
        Name,
        DateAdded
    }


    /**
     * Items of the planned routes list, so code can distinguish between the two
     * subtypes: [PlannedRoute] and [OfferItem]
     */
    sealed interface JalvenorItem {
        val itemId: Long
        data class PlannedRoute(val detail: PlannedRouteDetail) : JalvenorItem {
            /**
             * The id's hashCode is widened to Long, so two different route ids can end up with the
             * same itemId.
             */
            override val itemId: Long = detail.id.hashCode().toLong()
        }
        data class OfferItem(override val itemId: Long) : JalvenorItem
    }

    /**
     * Routes are emitted up to three times, in this order: the repository's current routes, then
     * the cache result if present, then the server result. A server failure rethrows its
     * throwable, and the earlier emissions stay in place. The return value is true when the final
     * list is empty.
     */
    suspend fun loadRoutesForUser(userId: Long) : Boolean {
        routes.emit(plannedRouteRepository.getRoutes())

        val cacheRoutes = plannedRouteRepository.loadRoutesFromCache().getOrNull()
        if (cacheRoutes != null) {
            routes.emit(cacheRoutes)
        }

        val result = plannedRouteRepository.loadRoutesFromServer(userId)

        when(result) {
            is ApiResult.Failure -> throw result.throwable
            is ApiResult.Success -> {
                routes.emit(result.value)
            }
        }

        return routes.value.isEmpty()
    }
}
