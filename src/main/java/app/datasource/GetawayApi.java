/*
 * Declares asynchronous operations on users, bikes, getaways, sections, trips, locations, media,
 * weather, comments, terms of service and getaway visibility, plus reset and destroy. Each request
 * method reports through Kotlin function callbacks rather than a return value. A Function1
 * receives the result, or a Function0 is used when there is no result, and a second Function1
 * receives an Error. Lambdas written in Java for these callbacks must return Unit.INSTANCE. Most
 * entities are addressed by long ids, and several calls also take an account id.
 */
package app.datasource;

import com.ixrivik.riserkit.model.mapping.Bike;
import com.ixrivik.riserkit.model.mapping.Comment;
import com.ixrivik.riserkit.model.mapping.Getaway;
import com.ixrivik.riserkit.model.mapping.GetawayInvite;
import com.ixrivik.riserkit.model.mapping.LocalImage;
import com.ixrivik.riserkit.model.mapping.Location;
import com.ixrivik.riserkit.model.mapping.Photo;
import com.ixrivik.riserkit.model.mapping.JalvenorSection;
import com.ixrivik.riserkit.model.mapping.Section;
import com.ixrivik.riserkit.model.mapping.ToSResponse;
import com.ixrivik.riserkit.model.mapping.Trip;
import com.ixrivik.riserkit.model.mapping.User;
import com.ixrivik.riserkit.model.mapping.WeatherItem;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface GetawayApi {

    /**
     * Fetches several users in one request from a list of ids; the success callback accepts any
     * list whose elements are User or a subtype.
     */
    void fetchUsers(
        List<Long> userIds,
        Function1<? super List<? extends User>, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );

    // User & Bike
    void fetchUser(long userId, Function1<? super User, Unit> onSuccess, Function1<? super Error, Unit> onError);
    void fetchBike(long bikeId, Function1<? super Bike, Unit> onSuccess, Function1<? super Error, Unit> onError);
    void createBike(Bike bike, Function1<? super Bike, Unit> onSuccess, Function1<? super Error, Unit> onError);
    /**
     * Unlike createBike, the target bike is named by an explicit id alongside the Bike payload.
     */
    void updateBike(long bikeId, Bike bike, Function1<? super Bike, Unit> onSuccess, Function1<? super Error, Unit> onError);

    // Getaway
    void fetchNearbyGetaways(
        double latitude,
        double longitude,
        Function1<? super List<? extends Getaway>, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );
    void fetchGetaways(
        long accountId,
        Function1<? super List<? extends Getaway>, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );
    /**
     * Takes a list of getaway ids with the account id and reports a single Getaway on success.
     */
    void inviteUsersToGetaway(
        long accountId,
        List<Long> getawayIds,
        Function1<? super Getaway, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );
    /**
     * Joining is keyed by an invitation code string rather than a getaway id; a Getaway comes back
     * on success.
     */
    void joinGetaway(
        long accountId,
        String invitationCode,
        Function1<? super Getaway, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );
    /**
     * This call and the two below report success with a no-argument Function0 because no entity
     * comes back.
     */
    void leaveGetaway(long getawayId, Function0<Unit> onSuccess, Function1<? super Error, Unit> onError);
    void acceptGetawayInvite(long inviteId, Function0<Unit> onSuccess, Function1<? super Error, Unit> onError);
    void deleteGetaway(long getawayId, Function0<Unit> onSuccess, Function1<? super Error, Unit> onError);
    void updateGetaway(
        Getaway getaway,
        Function1<? super Getaway, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );
    /**
     * Takes the target id separately from the payload, as updateBike and updateTripById do,
     * whereas updateGetaway takes the Getaway alone.
     */
    void updateGetawayById(
        long getawayId,
        Getaway getaway,
        Function1<? super Getaway, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );
    void fetchGetawayInvites(
        long accountId,
        Function1<? super List<GetawayInvite>, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );

    // Section
    void fetchSection(long sectionId, Function1<? super Section, Unit> onSuccess, Function1<? super Error, Unit> onError);
    void saveSection(Section section, Function1<? super Section, Unit> onSuccess, Function1<? super Error, Unit> onError);
    void deleteSection(long sectionId, Function0<Unit> onSuccess, Function1<? super Error, Unit> onError);
    void updateSection(
        Section section,
        Function1<? super Section, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );
    /**
     * Creates a section under the trip given by tripId; saveSection and updateSection take only
     * the Section.
     */
    void createSection(long tripId, Section section, Function1<? super Section, Unit> onSuccess, Function1<? super Error, Unit> onError);
    /**
     * A jalvenor section is addressed by its getaway id together with its section id.
     */
    void fetchJalvenorSection(
        long getawayId,
        long sectionId,
        Function1<? super JalvenorSection, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );

    // Trip
    void saveTrip(Trip trip, Function0<Unit> onSuccess, Function1<? super Error, Unit> onError);
    /**
     * The success callback is named first here, but it has the same type shape as onSuccess
     * elsewhere and receives a Trip.
     */
    void updateTrip(
        Trip trip,
        Function1<? super Trip, Unit> first,
        Function1<? super Error, Unit> onError
    );
    void updateTripById(
        long tripId,
        Trip trip,
        Function1<? super Trip, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );
    void deleteTrip(long tripId, Function0<Unit> onSuccess, Function1<? super Error, Unit> onError);
    void cancelTrip(long tripId, Function0<Unit> onSuccess, Function1<? super Error, Unit> onError);

    // Locations
    void fetchLocations(
        long tripId,
        Function1<? super List<? extends Location>, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );
    /**
     * Keyed by account id, where fetchLocations is keyed by trip id; both deliver a list of
     * Location.
     */
    void fetchTripLocations(
        long accountId,
        Function1<? super List<? extends Location>, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );

    // Media
    void uploadUserImage(
        LocalImage localImage,
        Function1<? super User, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );
    void uploadUserAvatar(
        LocalImage localImage,
        Function1<? super User, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );
    void uploadGetawayImage(
        LocalImage localImage,
        Function1<? super Getaway, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );
    /**
     * Uploads a raw file with a numeric imageUuid and reports only success or failure, unlike the
     * image uploads above, which return an entity.
     */
    void uploadFile(
        File file,
        long imageUuid,
        Function0<Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );
    void uploadPhoto(
        Photo photo,
        Function1<? super Photo, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );

    // Weather
    void fetchWeather(
        long tripId,
        Function1<? super List<WeatherItem>, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );

    // Comments
    void fetchComments(
        long itemId,
        Function1<? super List<? extends Comment>, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );
    /**
     * Takes a CommentableType, TRIP or SECTION, to qualify the item id; fetchComments takes the id
     * alone.
     */
    void fetchItemComments(
        CommentableType type,
        long itemId,
        Function1<? super List<? extends Comment>, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );
    void addComment(
        CommentableType type,
        long itemId,
        String text,
        Function1<? super Comment, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );
    void updateComment(
        long commentId,
        String text,
        Function1<? super Comment, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );
    /**
     * The comment id here is a String, while updateComment takes a long, and a trip id is also
     * required.
     */
    void deleteComment(
        String commentId,
        long tripId,
        Function0<Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );

    // Terms of Service
    void fetchTermsOfService(
        long userId,
        Function1<? super ToSResponse, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );

    /**
     * Sends the latest string with the user id and returns a ToSResponse, as fetchTermsOfService
     * does.
     */
    void acceptTermsOfService(
        long userId,
        String latest,
        Function1<? super ToSResponse, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );

    // Getaway Visibility
    void setGetawayVisibility(
        long accountId,
        long postingId,
        boolean visibility,
        Function1<? super Getaway, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );

    // Lifecycle
    void reset();
    /**
     * Neither reset nor destroy takes callbacks or returns a value, so callers get no signal of
     * completion or failure from them.
     */
    void destroy();
}
