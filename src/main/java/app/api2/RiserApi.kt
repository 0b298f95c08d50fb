/*
 * Declares the riding service's REST endpoints as a Retrofit interface, where each method maps one
 * HTTP verb and relative path to a Call that the caller executes or enqueues. @Path arguments fill
 * the URL placeholders, @Query arguments become query parameters, and @Body objects are serialized
 * by the Retrofit instance's converter. Multipart methods take RequestBody parts that the caller
 * builds. New bikes, trips, sections, getaways and Jalvenor sections are posted under a user id,
 * while reads, updates and deletes mostly address a resource by its own id. Methods returning
 * Call<Void> report their outcome only through the HTTP status.
 */
package app.api2

import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.Getaway
import com.ixrivik.riserkit.model.mapping.GetawayAccept
import com.ixrivik.riserkit.model.mapping.GetawayInvite
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.JalvenorSection
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.ToSResponse
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.WeatherItem

import okhttp3.RequestBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import java.util.Locale

interface RiserApi {

    @GET("users/{uId}/")
    fun getUser(@Path("uId") uid: Long): Call<User>

    @GET("users/")
    fun getUsers(@Query("ids") ids: String): Call<List<User>>

    @PUT("bikes/{tId}/")
    fun updateBike(@Path("tId") tId: Long, @Body bike: Bike): Call<Bike>

    @GET("bikes/{bId}/")
    fun getBike(@Path("bId") id: Long): Call<Bike>

    @POST("users/{uId}/bikes/")
    fun createBike(@Path("uId") uid: Long, @Body bike: Bike): Call<Bike>

    @POST("users/{uId}/trips/")
    fun createTrip(@Path("uId") uid: Long, @Body trip: Trip): Call<Trip>

    @PUT("trips/{tId}/")
    fun updateTrip(@Path("tId") tId: Long, @Body trip: Trip): Call<Trip>

    @DELETE("trips/{tId}/")
    fun deleteTrip(@Path("tId") tId: Long): Call<Void>

    @POST("users/{uId}/sections/")
    fun createSection(@Path("uId") uid: Long, @Body section: Section): Call<Section>

    @PUT("sections/{sId}/")
    fun updateSection(@Path("sId") id: Long, @Body section: Section): Call<Section>

    /**
     * The part name embeds quotes, so the Content-Disposition header that Retrofit writes becomes
     * name="file"; filename="file.gzip". The server then sees the part as an uploaded file, and
     * the caller supplies the bytes and media type in the RequestBody.
     */
    @Multipart
    @POST("sections/{section_id}/sensorData/")
    fun uploadSensorData(
        @Path("section_id") sectionId: Long,
        @Part("file\"; filename=\"file.gzip") file: RequestBody
    ): Call<Void>

    @GET("sections/{sId}/locations/")
    fun getSectionLocations(@Path("sId") sId: Long): Call<List<Location>>

    @GET("sections/{sId}/full_locations/")
    fun getSectionFullLocations(@Path("sId") sId: Long): Call<List<Location>>

    @GET("sections/{sId}/weather/")
    fun getSectionWeather(@Path("sId") sId: Long): Call<List<WeatherItem>>

    @DELETE("jalvenor_sections/{rId}/")
    fun deleteJalvenorSection(@Path("rId") rId: Long): Call<Void>

    @GET("users/{id}/getaways")
    fun getUserGetaways(@Path("id") id: Long): Call<List<Getaway>>

    @POST("users/{id}/getaways/")
    fun createGetaway(@Path("id") id: Long, @Body getaway: Getaway): Call<Getaway>

    @PUT("getaways/{id}/")
    fun updateGetaway(@Path("id") id: Long, @Body getaway: Getaway): Call<Getaway>

    @DELETE("getaways/{id}/")
    fun deleteGetaway(@Path("id") id: Long): Call<Void>

    /**
     * section_id is sent as a form part rather than JSON, so the caller wraps the id's text in a
     * RequestBody.
     */
    @Multipart
    @POST("users/{uId}/jalvenor_sections/")
    fun createJalvenorSection(
        @Path("uId") uid: Long,
        @Part("section_id") sectionId: RequestBody
    ): Call<JalvenorSection>

    @GET("sections/{id}/")
    fun getSection(@Path("id") id: Long): Call<Section>

    @DELETE("sections/{sId}/")
    fun deleteSection(@Path("sId") sId: Long): Call<Void>

    /**
     * When invitationToken is null, Retrofit drops the query parameter, so the same GET serves
     * both plain reads and reads through an invitation.
     */
    @GET("getaways/{id}/")
    fun getGetawayByInvitation(
        @Path("id") id: Long,
        @Query("invitation_token") invitationToken: String?
    ): Call<Getaway>

    @GET("getaways/{id}/getaway_invitations")
    fun getGetawayInvites(@Path("id") id: Long): Call<List<GetawayInvite>>

    @DELETE("getaway_invitations/{id}/")
    fun deleteGetawayInvitation(@Path("id") id: Long): Call<Void>

    /**
     * Both coordinates are written with Double's string form, so latitude 48.2 is sent as
     * latitude=48.2.
     */
    @GET("getaways/explore/")
    fun exploreGetaways(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Call<List<Getaway>>

    @POST("getaways/{id}/getaway_invitations")
    fun inviteToGetaway(@Path("id") id: Long, @Body invite: GetawayInvite): Call<Getaway>

    @PUT("getaway_invitations/{id}/")
    fun acceptGetawayInvitation(
        @Path("id") id: Long,
        @Body accept: GetawayAccept
    ): Call<Void>

    /**
     * type fills the first path segment and is encoded by Retrofit, so type "trips" with id 7
     * requests trips/7/comments/.
     */
    @GET("{type}/{id}/comments/")
    fun listCommentsByType(
        @Path("type") type: String,
        @Path("id") id: Long
    ): Call<List<Comment>>

    @GET("getaways/{id}/comments")
    fun listGetawayComments(@Path("id") id: Long): Call<List<Comment>>

    @Multipart
    @POST("getaways/{id}/comments")
    fun addGetawayComment(
        @Path("id") id: Long,
        @Part("text") text: RequestBody,
        @Part("timestamp") timestamp: RequestBody
    ): Call<Comment>

    /**
     * This posts to the same generic path as listCommentsByType, with text and timestamp sent as
     * two separate form parts that the caller builds.
     */
    @Multipart
    @POST("{type}/{id}/comments/")
    fun addComment(
        @Path("type") type: String,
        @Path("id") id: Long,
        @Part("text") text: RequestBody,
        @Part("timestamp") timestamp: RequestBody
    ): Call<Comment>;

    /**
     * This matches acceptGetawayInvitation, except that the server finds the invitation by the
     * token in the query instead of by an id in the path.
     */
    @POST("getaway_invitations")
    fun acceptGetawayInvitationByToken(
        @Query("invitation_token") invitationToken: String,
        @Body accept: GetawayAccept
    ): Call<Void>

    /**
     * This uses the same quoted part-name device as uploadSensorData, here to attach the filename
     * file.jpg to the image part.
     */
    @Multipart
    @POST("getaways/{gId}/photo/")
    fun uploadGetawayPhoto(
        @Path("gId") gId: Long,
        @Part("file\"; filename=\"file.jpg\" ") file: RequestBody
    ): Call<Getaway>

    /**
     * Every value, including the section id list and the coordinates, travels as its own form part
     * beside the image, so each must be converted to a RequestBody before the call.
     */
    @Multipart
    @POST("sections/photos/")
    fun uploadPhotos(
        @Part("section_ids") sectionIds: RequestBody,
        @Part("latitude") latitude: RequestBody,
        @Part("longitude") longitude: RequestBody,
        @Part("timestamp") timestamp: RequestBody,
        @Part("file\"; filename=\"file.jpg\" ") file: RequestBody
    ): Call<Photo>

    @Multipart
    @POST("users/{uId}/profile_photo/")
    fun uploadProfilePhoto(
        @Path("uId") uid: Long,
        @Part("file\"; filename=\"file.jpg\" ") file: RequestBody
    ): Call<User>

    @Multipart
    @POST("users/{uId}/cover_photo/")
    fun uploadCoverPhoto(
        @Path("uId") uid: Long,
        @Part("file\"; filename=\"file.jpg\" ") file: RequestBody
    ): Call<User>

    /**
     * The default is evaluated on the caller's side at each call from the device's current locale,
     * for example "en", so the query always carries a language.
     */
    @GET("users/{uId}/tos_status/")
    fun getToSStatus(
        @Path("uId") uid: Long,
        @Query("language") language: String = Locale.getDefault().language
    ): Call<ToSResponse>

    /** The user accepts the terms named [tos]'s latest (the status read by [getToSStatus]). */
    @POST("users/{uId}/tos_status/")
    fun acceptToS(@Path("uId") uid: Long, @Body tos: ToSResponse): Call<ToSResponse>
}
