package app.datasource;

import com.ixrivik.riserkit.model.mapping.GroupPoi;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Repository for group POI (Points of Interest) data.
 */
public interface GroupPoiRepository {
    /**
     * Fetch POIs for a specific group.
     */
    Object fetchGroupPois(long groupId, Continuation<? super List<GroupPoi>> continuation);
}
