/*
 * Maps a garage like action to its tracking event, one singleton event each for bike, helmet and
 * intercom. Each method returns null when isPrivate is true, so no event is produced in that case
 * and callers must handle the null.
 */
package app.garage2;

import com.ixrivik.riserkit.usertracking.userevents.GarageBikeLike;
import com.ixrivik.riserkit.usertracking.userevents.GarageHelmetLike;
import com.ixrivik.riserkit.usertracking.userevents.GarageIntercomLike;
import com.ixrivik.riserkit.usertracking.userevents.UserEvent;

public final class GarageEventFactory {

    public static final UserEvent garageBikeLikeEvent(boolean isPrivate) {
        return isPrivate ? null : (UserEvent) GarageBikeLike.INSTANCE;
    }

    public static final UserEvent garageHelmetLikeEvent(boolean isPrivate) {
        return isPrivate ? null : (UserEvent) GarageHelmetLike.INSTANCE;
    }

    public static final UserEvent garageIntercomLikeEvent(boolean isPrivate) {
        return isPrivate ? null : (UserEvent) GarageIntercomLike.INSTANCE;
    }
}
