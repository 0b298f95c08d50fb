package app.api

import android.webkit.MimeTypeMap
import app.core.ApiConfig
import app.datasource.CommentableType
import app.datasource.GetawayApi
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.api2.RiserApi
import app.format.getFileExtension
import app.location2.Clock
import logging.Logger2
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.Getaway
import com.ixrivik.riserkit.model.mapping.GetawayAccept
import com.ixrivik.riserkit.model.mapping.GetawayInvite
import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.JalvenorSection
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.ToSResponse
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.WeatherItem
import com.ixrivik.riserkit.network.OfflineException
import com.ixrivik.riserkit.usertracking.userevents.InternalTracker
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException

/**
 * Implements GetawayApi on top of the RiserApi endpoint. No method returns a value; every outcome
 * reaches the caller through its onSuccess or onError callback. Requests start in one of two ways.
 * Some are added to pendingCalls and enqueued with a CallbackAdapter right here. Others are handed
 * to the inherited executeCall, which does not touch pendingCalls in this class.
 */
internal class ApiDataSource(
    authInterceptor: AuthInterceptor
) : BaseApiClient(), GetawayApi {

    /**
     * Shared formatter, used only by uploadPhoto. Locale.US keeps the formatted digits and month
     * names the same on every device locale. TimeZone.getTimeZone returns GMT for this id, so
     * photo timestamps are sent in GMT and never shifted by the device's zone.
     */
    private val dateFormat =
        SimpleDateFormat(ApiConfig.dateFormat, Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("gmt") }

    /**
     * Built on first use, not in the constructor, and then cached for the life of this instance.
     * RiserKitEnvironment.current.baseUrl is therefore read once, at the first request, and a
     * later change of environment does not reach this instance.
     */
    private val endpoint by lazy { createEndpoint(authInterceptor) }

    /**
     * Passes authInterceptor through ServiceFactory.createAuthService, so requests from the
     * returned endpoint go through that interceptor. Because of the lazy delegate, this runs and
     * logs at most once per instance.
     */
    private fun createEndpoint(authInterceptor: AuthInterceptor): RiserApi {
        Logger2.debug("Create ApiDataSource endpoint")
        return ServiceFactory
            .createAuthService(
                RiserKitEnvironment.current.baseUrl,
                RiserApi::class.java,
                authInterceptor
            )
    }

    /**
     * Evaluated at each call, so a comment sent later carries the time it was sent, not the time
     * this object was created.
     */
    fun currentTimestampBody() =
        textToRequestBody(Clock.formatNow())

    /**
     * Wraps plain text as a part typed multipart/form-data. This constant media type always
     * parses, so toMediaTypeOrNull gives a non-null type here.
     */
    private fun textToRequestBody(value: String) =
        value.toRequestBody("multipart/form-data".toMediaTypeOrNull())

    /**
     * Same effect as reset: pending requests are cancelled and nothing else is released here.
     */
    override fun destroy() {
        reset()
    }

    /**
     * Delegates entirely to the inherited cancelAll.
     */
    override fun reset() {
        cancelAll()
    }

    // GETAWAYS

    override fun fetchNearbyGetaways(
        latitude: Double,
        longitude: Double,
        onSuccess: (List<Getaway>) -> Unit,
        onError: (Error) -> Unit
    ) {
        // The call is put in pendingCalls before enqueue, so it is already tracked when the
        // request starts. CallbackAdapter routes the parsed body to onSuccess and failures to
        // onError. Most methods below repeat this three-step pattern.
        val call = endpoint.exploreGetaways(latitude, longitude)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter(onSuccess, onError))
    }

    override fun fetchGetaways(
        userId: Long,
        onSuccess: (List<Getaway>) -> Unit,
        onError: (Error) -> Unit
    ) {
        val call = endpoint.getUserGetaways(userId)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter(onSuccess, onError))
    }

    override fun uploadGetawayImage(
        localImage: LocalImage,
        onSuccess: (Getaway) -> Unit,
        onError: (Error) -> Unit
    ) {
        // File.length() is 0 both for an empty file and for a path that does not exist. Either
        // case is reported as "File was empty", and no request is made.
        val inputStream = File(localImage.localPath)
        if (inputStream.length() == 0L) {
            onError(Error("File was empty"))
            return
        }
        // The MIME type comes from the path's extension. For example, ".../pic.jpg" gives "jpg",
        // which gives "image/jpeg". An extension the map does not know gives a null mime.
        val extensionFromUrl =
            MimeTypeMap.getFileExtensionFromUrl(localImage.localPath)
        val mime = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(extensionFromUrl)

        // A null mime leaves the body with no media type, and the file is still uploaded.
        val requestBody = inputStream.asRequestBody(
            mime?.toMediaTypeOrNull()
        )
        // Goes through executeCall instead of pendingCalls, like the other uploads in this class.
        executeCall(
            endpoint
                .uploadGetawayPhoto(localImage.id, requestBody),
            onSuccess,
            onError
        )
    }

    override fun joinGetaway(
        userId: Long,
        invativationToken: String?,
        onSuccess: (Getaway) -> Unit,
        onError: (Error) -> Unit
    ) {
        // The invitation token may be null and is passed on unchanged.
        val call = endpoint.getGetawayByInvitation(userId, invativationToken)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter(onSuccess, onError))
    }

    override fun inviteUsersToGetaway(
        id: Long,
        userIds: List<Long>,
        onSuccess: (Getaway) -> Unit,
        onError: (Error) -> Unit
    ) {
        // Only userIds is set. setGetawayVisibility uses the same endpoint with a different set of
        // fields.
        val getawayInvite = GetawayInvite(
            userIds = userIds
        )

        val call = endpoint.inviteToGetaway(id, getawayInvite)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter(onSuccess, onError))
    }

    override fun acceptGetawayInvite(
        id: Long,
        onSuccess: () -> Unit,
        onError: (Error) -> Unit
    ) {
        // A default GetawayAccept is the request body. The lambda discards the response body, so
        // the caller's onSuccess takes no arguments.
        val call = endpoint.acceptGetawayInvitation(id, GetawayAccept())
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter({ onSuccess() }, onError))
    }

    override fun setGetawayVisibility(
        getawayId: Long,
        userId: Long,
        visible: Boolean,
        onSuccess: (Getaway) -> Unit,
        onError: (Error) -> Unit
    ) {
        // true sends status "accepted" and false sends a null status. Visibility is expressed
        // through the invite record of this one user.
        val status = if (visible) {
            "accepted"
        } else {
            null
        }
        // userId and status are set here, not userIds as in inviteToGetaway above.
        val getawayInvite = GetawayInvite(
            userId = userId,
            status = status
        )

        val call = endpoint.inviteToGetaway(getawayId, getawayInvite)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter(onSuccess, onError))
    }

    override fun deleteGetaway(
        id: Long,
        onSuccess: () -> Unit,
        onError: (Error) -> Unit
    ) {
        val call = endpoint.deleteGetaway(id)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter({ onSuccess() }, onError))
    }

    override fun updateGetaway(
        getaway: Getaway,
        onSuccess: (Getaway) -> Unit,
        onError: (Error) -> Unit
    ) {
        // The target id is taken from the getaway object itself.
        val call = endpoint.updateGetaway(getaway.id, getaway)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter(onSuccess, onError))
    }

    override fun updateGetawayById(
        id: Long,
        getaway: Getaway,
        onSuccess: (Getaway) -> Unit,
        onError: (Error) -> Unit
    ) {
        // The target id comes from the separate id parameter, not from the getaway passed along
        // with it.
        val call = endpoint.createGetaway(id, getaway)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter(onSuccess, onError))
    }

    override fun leaveGetaway(
        getawayId: Long,
        onSuccess: () -> Unit,
        onError: (Error) -> Unit
    ) {
        val call = endpoint.deleteGetawayInvitation(getawayId)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter({ onSuccess() }, onError))
    }

    override fun fetchComments(
        getawayId: Long,
        onSuccess: (List<Comment>) -> Unit,
        onError: (Error) -> Unit
    ) {
        val call = endpoint.listGetawayComments(getawayId)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter(onSuccess, onError))
    }

    override fun updateComment(
        commentId: Long,
        text: String,
        onSuccess: (Comment) -> Unit,
        onError: (Error) -> Unit
    ) {
        // Both the text and the current time travel as multipart text parts, built by
        // textToRequestBody and currentTimestampBody.
        val call = endpoint.addGetawayComment(
            commentId,
            textToRequestBody(text),
            currentTimestampBody()
        )
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter(onSuccess, onError))
    }

    override fun deleteComment(
        token: String,
        commentId: Long,
        onSuccess: () -> Unit,
        onError: (Error) -> Unit
    ) {
        val call = endpoint.acceptGetawayInvitationByToken(
            token, GetawayAccept(userId = commentId)
        )
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter({ onSuccess() }, onError))
    }

    override fun fetchLocations(
        getawayId: Long,
        onSuccess: (List<Location>) -> Unit,
        onError: (Error) -> Unit
    ) {
        val call = endpoint.getSectionFullLocations(getawayId)
        pendingCalls.add(call)
        // The lambda only forwards the list, so onSuccess receives exactly the parsed response.
        call.enqueue(CallbackAdapter({ onSuccess(it) }, onError))
    }

    override fun fetchGetawayInvites(
        getawayId: Long,
        onSuccess: (List<GetawayInvite>) -> Unit,
        onError: (Error) -> Unit
    ) {
        val call = endpoint.getGetawayInvites(getawayId)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter(onSuccess, onError))
    }

    // TRIPS

    override fun updateTripById(
        getawayId: Long, trip: Trip, onSuccess: (Trip) -> Unit, onError: (Error) -> Unit
    ) {
        // getawayId selects the parent, and the trip object is the request body.
        executeCall(endpoint.createTrip(getawayId, trip), onSuccess, onError)
    }

    override fun updateTrip(
        trip: Trip,
        onSuccess: (Trip) -> Unit,
        onError: (Error) -> Unit
    ) {
        executeCall(endpoint.updateTrip(trip.id, trip), onSuccess, onError)
    }

    override fun uploadFile(
        file: File,
        trackFileId: Long,
        onSuccess: () -> Unit,
        onError: (Error) -> Unit
    ) {
        // As in the image uploads, a missing file also has length 0 and ends here without a
        // request.
        if (file.length() == 0L) {
            onError(Error("File was empty"))
            return
        }
        // Sensor data is sent as raw bytes, with no per-extension MIME lookup.
        val requestBody = file.asRequestBody(
            "application/octet-stream".toMediaTypeOrNull()
        )
        val call = endpoint.uploadSensorData(trackFileId, requestBody)
        executeCall(call, { onSuccess() }, onError)
    }

    override fun saveTrip(
        trip: Trip,
        onSuccess: () -> Unit,
        onError: (Error) -> Unit
    ) {
        val call = endpoint.deleteTrip(trip.id)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter({ onSuccess() }, onError))
    }

    override fun deleteTrip(
        id: Long,
        onSuccess: () -> Unit,
        onError: (Error) -> Unit
    ) {
        val call = endpoint.deleteSection(id)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter({ onSuccess() }, onError))
    }

    override fun deleteSection(
        sectionId: Long,
        onSuccess: () -> Unit,
        onError: (Error) -> Unit
    ) {
        // Sent through executeCall, so this call is not added to pendingCalls here.
        executeCall(endpoint.deleteSection(sectionId), { onSuccess() }, onError)
    }

    override fun fetchTripLocations(
        tripLocationsId: Long,
        onSuccess: (List<Location>) -> Unit,
        onError: (Error) -> Unit
    ) {
        val call = endpoint.getSectionLocations(tripLocationsId)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter({ onSuccess(it) }, onError))
    }

    override fun createSection(
        tripId: Long,
        section: Section,
        onSuccess: (Section) -> Unit,
        onError: (Error) -> Unit
    ) {
        executeCall(endpoint.createSection(tripId, section), onSuccess, onError)
    }

    override fun updateSection(
        section: Section,
        onSuccess: (Section) -> Unit,
        onError: (Error) -> Unit
    ) {
        val call = endpoint.updateSection(section.id, section)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter(onSuccess, onError))
    }

    override fun saveSection(
        section: Section,
        onSuccess: (Section) -> Unit,
        onError: (Error) -> Unit
    ) {
        // Builds the same request as updateSection but runs it through executeCall instead of
        // pendingCalls and a CallbackAdapter.
        executeCall(endpoint.updateSection(section.id, section), onSuccess, onError)
    }

    override fun fetchSection(
        sectionId: Long,
        onSucess: (Section) -> Unit,
        onError: (Error) -> Unit
    ) {
        val call = endpoint.getSection(sectionId)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter({ onSucess(it) }, onError))
    }

    override fun fetchItemComments(
        type: CommentableType,
        id: Long,
        onSuccess: (List<Comment>) -> Unit,
        onError: (Error) -> Unit
    ) {
        // type.value selects the kind of item the comments belong to, and id selects the item.
        val call = endpoint.listCommentsByType(type.value, id)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter({ onSuccess(it) }, onError))
    }

    override fun addComment(
        type: CommentableType,
        id: Long,
        text: String,
        onSuccess: (Comment) -> Unit,
        onError: (Error) -> Unit
    ) {
        // The text is wrapped inline with the same media type that textToRequestBody uses.
        val call = endpoint.addComment(
            type.value,
            id,
            text.toRequestBody(
                "multipart/form-data".toMediaTypeOrNull()
            ),
            currentTimestampBody()
        )
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter({ onSuccess(it) }, onError))
    }

    // USER

    override fun fetchUser(
        userId: Long,
        onSucess: (User) -> Unit,
        onError: (Error) -> Unit
    ) {
        // The try only covers work done synchronously here, including the first lazy creation of
        // endpoint. A failure after enqueue reaches onError through CallbackAdapter instead.
        try {
            val call = endpoint.getUser(userId)
            pendingCalls.add(call)
            call.enqueue(CallbackAdapter({ onSucess(it) }, onError))
        } catch (e: Exception) {
            Logger2.error(e, "userbyid error $userId")
            // Every exception is logged. Offline and cancellation exceptions are not sent to
            // EventTracker2; the rest are tracked with tag "userById".
            if (e !is OfflineException && e !is CancellationException) {
                EventTracker2.track(
                    InternalTracker.Error(
                        message = e.message ?: "userbyid error $userId",
                        tag = "userById"
                    )
                )
            }
            // Every caught exception, tracked or not, still reaches the caller, wrapped in Error.
            onError(Error(e))
        }
    }

    override fun uploadUserImage(
        localImage: LocalImage,
        onSuccess: (User) -> Unit,
        onError: (Error) -> Unit
    ) {
        // Same empty-file and MIME steps as uploadGetawayImage, followed by a different endpoint.
        val inputStream = File(localImage.localPath)
        if (inputStream.length() == 0L) {
            onError(Error("File was empty"))
            return
        }
        val extensionFromUrl =
            MimeTypeMap.getFileExtensionFromUrl(localImage.localPath)
        val mime = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(extensionFromUrl)

        val requestBody = inputStream.asRequestBody(
            mime?.toMediaTypeOrNull()
        )
        // The response is parsed as a User, so onSuccess gets the updated user.
        executeCall(
            endpoint
                .uploadCoverPhoto(
                    localImage.id,
                    requestBody
                ),
            onSuccess,
            onError
        )
    }

    override fun uploadUserAvatar(
        localImage: LocalImage,
        onSuccess: (User) -> Unit,
        onError: (Error) -> Unit
    ) {
        val inputStream = File(localImage.localPath)
        if (inputStream.length() == 0L) {
            onError(Error("File was empty"))
            return
        }
        val extensionFromUrl =
            MimeTypeMap.getFileExtensionFromUrl(localImage.localPath)
        val mime = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(extensionFromUrl)

        val requestBody = inputStream.asRequestBody(
            mime?.toMediaTypeOrNull()
        )
        // The same file handling as uploadUserImage, sent to the profile-photo endpoint instead of
        // the cover-photo one.
        executeCall(
            endpoint
                .uploadProfilePhoto(
                    localImage.id,
                    requestBody
                ),
            onSuccess,
            onError
        )
    }

    override fun fetchUsers(
        userIds: List<Long>,
        onSucess: (List<User>) -> Unit,
        onError: (Error) -> Unit
    ) {
        // An empty id list succeeds at once with an empty list and makes no request.
        if (userIds.isEmpty()) {
            onSucess(emptyList())
            return
        }
        // Ids are sent as one comma-separated value; for example, [3, 7, 12] becomes "3,7,12".
        val ids = userIds.joinToString(",")
        val call = endpoint.getUsers(ids)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter({ onSucess(it) }, onError))
    }

    override fun fetchTermsOfService(
        userId: Long,
        onSuccess: (ToSResponse) -> Unit,
        onError: (Error) -> Unit
    ) {
        val call = endpoint.getToSStatus(userId)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter({ onSuccess(it) }, onError))
    }

    override fun acceptTermsOfService(
        userId: Long,
        latest: String?,
        onSuccess: (ToSResponse) -> Unit,
        onError: (Error) -> Unit
    ) {
        // Sends a ToSResponse built with true and the caller's latest value, which may be null.
        val call = endpoint.acceptToS(userId, ToSResponse(true, latest))
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter({ onSuccess(it) }, onError))
    }

    // IMAGES

    override fun uploadPhoto(
        photo: Photo,
        onSuccess: (Photo) -> Unit,
        onError: (Error) -> Unit
    ) {
        // Null sections are treated as no sections. The ids are joined with commas into one text
        // part, so [4, 9] becomes "4,9".
        val photoSections = photo.sections.orEmpty()
        val sectionsBody = photoSections
            .joinToString(",")
            .toRequestBody("multipart/form-data".toMediaTypeOrNull())
        // Formatted with dateFormat, so the value is in GMT using ApiConfig.dateFormat.
        val timestamp = dateFormat.format(photo.timestamp)
        val timestampBody =
            timestamp.toRequestBody("multipart/form-data".toMediaTypeOrNull())

        photo.latitude
        photo.longitude

        // Coordinates go as their Kotlin toString text, one part each.
        val latitudeBody =
            photo.latitude
                .toString()
                .toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val longitudeBody =
            photo.longitude
                .toString()
                .toRequestBody("multipart/form-data".toMediaTypeOrNull())

        // No localStorage path means there is no file to upload.
        val inputStream = photo.localStorage?.let { File(it) }

        // All text parts are built before this check but are dropped if it fails. A zero-length
        // file is deleted before MissingFileException is reported. A missing path has nothing to
        // delete, so the safe call skips the delete.
        if (inputStream == null || inputStream.length() == 0L) {
            inputStream?.delete()
            onError(MissingFileException())
            return
        }

        // The extension comes from photo.getFileExtension(), not from the path as in the other
        // image uploads.
        val mime =
            MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(photo.getFileExtension())

        val requestBody =
            inputStream.asRequestBody(
                mime?.toMediaTypeOrNull()
            )

        // Logs the same section list, coordinates and GMT timestamp that are about to be sent.
        Logger2.debug(
            "upload photo ${photoSections.joinToString(",")}, ${photo.latitude}, ${photo.longitude}, $timestamp"
        )
        // Parts are passed in the order sections, latitude, longitude, timestamp, then the file.
        executeCall(
            endpoint
                .uploadPhotos(
                    sectionsBody,
                    latitudeBody,
                    longitudeBody,
                    timestampBody,
                    requestBody
                ),
            onSuccess,
            onError
        )
    }

    override fun fetchJalvenorSection(
        jalvenorSectionId: Long,
        sectionId: Long,
        onSuccess: (JalvenorSection) -> Unit,
        onError: (Error) -> Unit
    ) {
        // The section id travels as a multipart text part, not in the path like the jalvenor
        // section id.
        val call = endpoint
            .createJalvenorSection(
                jalvenorSectionId,
                sectionId
                    .toString()
                    .toRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter(onSuccess, onError))
    }

    override fun cancelTrip(
        sectionId: Long,
        onSuccess: () -> Unit,
        onError: (Error) -> Unit
    ) {
        // sectionId is passed as the only argument, and the response body is ignored.
        val call = endpoint.deleteJalvenorSection(sectionId)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter({ onSuccess() }, onError))
    }

    override fun fetchBike(
        trackFileId: Long,
        onSucess: (Bike) -> Unit,
        onError: (Error) -> Unit
    ) {
        val call = endpoint.getBike(trackFileId)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter({ onSucess(it) }, onError))
    }

    override fun updateBike(
        bikeId: Long,
        bike: Bike,
        onSuccess: (Bike) -> Unit,
        onError: (Error) -> Unit
    ) {
        // The target id comes from bikeId, not from the bike object.
        executeCall(endpoint.updateBike(bikeId, bike), onSuccess, onError)
    }

    override fun createBike(
        bike: Bike,
        onSuccess: (Bike) -> Unit,
        onError: (Error) -> Unit
    ) {
        // The owner is taken from bike.userId, and the whole bike is the request body.
        executeCall(endpoint.createBike(bike.userId, bike), onSuccess, onError)
    }

    override fun fetchWeather(
        locationId: Long,
        onSuccess: (List<WeatherItem>) -> Unit,
        onError: (Error) -> Unit
    ) {
        // locationId is passed as the only argument, and the resulting list is forwarded
        // unchanged.
        val call = endpoint.getSectionWeather(locationId)
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter({ onSuccess(it) }, onError))
    }

}
