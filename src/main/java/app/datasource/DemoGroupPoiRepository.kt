/*
 * Supplies group points of interest from a fixed in-memory list instead of a remote source,
 * implementing GroupPoiRepository. Each call suspends for a configurable time and then returns the
 * same ten GroupPoi entries, whatever groupId is passed. Nothing is cached or shared between
 * calls, so every call builds a new list.
 */
package app.datasource

import com.ixrivik.riserkit.model.mapping.GroupPoi
import com.ixrivik.riserkit.model.mapping.GroupPoiCategory
import kotlinx.coroutines.delay

class DemoGroupPoiRepository(private val delayMillis: Long = 500L) : GroupPoiRepository {
    override suspend fun fetchGroupPois(groupId: Long): List<GroupPoi> {
        // Suspends without blocking the thread, 500 ms by default. With a zero or negative
        // delayMillis, kotlinx delay returns at once, so the list comes back with no wait.
        delay(delayMillis)
        return listOf(
            GroupPoi("poi_1", "Moto Cafe Vienna", GroupPoiCategory.FoodDrink, 48.2082, 16.3738, 4.7, 4200),
            GroupPoi("poi_2", "Fuel Hub St. Polten", GroupPoiCategory.Fuel, 48.2000, 15.6333, 4.3, 18200),
            GroupPoi("poi_3", "Panorama Point Eisenstadt", GroupPoiCategory.Viewpoint, 47.8450, 16.3667, 4.8, 13100),
            GroupPoi("poi_4", "Rider Meet Linz", GroupPoiCategory.MeetingPoint, 48.3069, 14.2858, 4.5, 25600),
            GroupPoi("poi_5", "Alpine Cafe Salzburg", GroupPoiCategory.FoodDrink, 47.8095, 13.0458, 4.6, 48200),
            GroupPoi("poi_6", "Fuel Corner Innsbruck", GroupPoiCategory.Fuel, 47.2692, 11.4041, 4.2, 83600),
            GroupPoi("poi_7", "Lake View Bregenz", GroupPoiCategory.Viewpoint, 47.5031, 9.7417, 4.9, 112000),
            GroupPoi("poi_8", "QuanoMex Meetup Klagenfurt", GroupPoiCategory.MeetingPoint, 46.6247, 14.5071, 4.4, 149000),
            GroupPoi("poi_9", "Villach Rider Stop", GroupPoiCategory.FoodDrink, 46.6103, 13.8558, 4.5, 158000),
            GroupPoi("poi_10", "Graz Scenic Point", GroupPoiCategory.Viewpoint, 47.0707, 15.4395, 4.7, 109000)
        )
    }
}
