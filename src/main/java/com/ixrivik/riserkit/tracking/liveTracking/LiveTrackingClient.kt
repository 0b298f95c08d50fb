/*
 * Sends live-tracking locations to the backend over an OkHttp WebSocket, and creates and closes
 * tracking sessions through Retrofit REST calls. sendLocations opens the socket lazily on first
 * use and sends nothing until a socket exists. SocketListener updates the shared webSocket and
 * isConnecting fields and forwards each server reply to locationListener as a synced location.
 * destroy cancels the socket and any REST calls still held in pendingCalls.
 */
package com.ixrivik.riserkit.tracking.liveTracking

import api.ApiKeys
import app.api.BaseApiClient
import app.environment.RiserKitEnvironment
import com.google.gson.GsonBuilder
import com.ixrivik.riserkit.tracking.liveTracking.model.CloseSession
import com.ixrivik.riserkit.tracking.liveTracking.model.LiveTrackingLocation
import com.ixrivik.riserkit.tracking.liveTracking.model.LiveTrackingSession
import com.ixrivik.riserkit.tracking.liveTracking.model.SessionCreate
import com.ixrivik.riserkit.tracking.liveTracking.model.SocketResponse
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import timber.log.Timber

class LiveTrackingOnlineSource : BaseApiClient(), LiveTrackingManager.OnlineDataSource {

    /**
     * True from connect until onOpen or onFailure; while set, sendLocations won't open a second
     * socket.
     */
    private var isConnecting: Boolean = false
    /**
     * Counts failed sends since the last fully queued batch; once it exceeds 5, the socket is
     * dropped and rebuilt.
     */
    private var errorCount = 0
    override var locationListener: LiveTrackingManager.LocationSyncListener? = null
    private val gson = GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create()
    private val httpClient by lazy { createHttpClient() }
    private val apiService by lazy { createApiService(this) }
    var webSocket: WebSocket? = null

    private fun createHttpClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        // Level NONE keeps the interceptor in the chain but logs nothing.
        logging.level = HttpLoggingInterceptor.Level.NONE

        return OkHttpClient.Builder()
                .addInterceptor(logging)
                .build()
    }

    override fun sendLocations(sessionId: String, sessionSecret: String, list: List<LiveTrackingLocation>): Long? {
        // E.g. after six failed sends errorCount is 6, so this call cancels the socket, and the
        // null check below starts a new connection.
        if (errorCount > 5) {
            webSocket?.cancel()
            webSocket = null
            errorCount = 0
        }

        // While no socket exists, the list passed in this call is not sent at all.
        if (webSocket == null) {
            if (!isConnecting) {
                connect(sessionId, sessionSecret, ApiKeys.apiKey, {
                    Timber.d("Socket created")
                }, {
                    Timber.e("Failed to create soccet")
                    Timber.e(it)
                })
            }

            return null
        }

        // send only queues a message, so null is returned and nothing is dropped from storage
        // here: the server's reply to each location (onMessage) reports it synced. send returns
        // false when OkHttp will not queue the message, and the loop then stops.
        for (location in list) {
            webSocket?.let { socket ->
                if (!socket.send(gson.toJson(location))) {
                    errorCount += 1
                    Timber.d("errorCount $errorCount")
                    return null
                }
            }
        }

        // Reset only once every location in the list has been queued.
        errorCount = 0

        return null
    }

    @Synchronized
    fun connect(sessionId: String, sessionSecret: String, apiKey: String, onCreated: () -> Unit, onError: (Throwable) -> Unit) {
        Timber.d("createSocket")
        isConnecting = true
        val request = Request.Builder()
            .url(liveTrackingUrl().replaceFirst("http", "ws") + "update/$sessionId/$apiKey/$sessionSecret/")
            .build()

        val listener = SocketListener(onCreated, this, onError)
        // webSocket is assigned right away, before the connection opens; the listener clears it
        // again on failure or close.
        webSocket = httpClient.newWebSocket(request, listener)
    }

    /**
     * The base URL ends in livetracking/api/, and the service reuses this client's gson and
     * httpClient.
     */
    private fun createApiService(client: LiveTrackingOnlineSource) = Retrofit.Builder()
        .baseUrl(liveTrackingUrl() + "api/")
        .addConverterFactory(GsonConverterFactory.create(client.gson))
        .client(client.httpClient)
        .build()
        .create(LiveTrackingApi::class.java)

    override fun destroy() {
        Timber.d("close socket")
        webSocket?.cancel()

        // pendingCalls is inherited; null entries are skipped, and only calls not yet canceled get
        // canceled.
        for (call in pendingCalls) {
            if (call?.isCanceled() == false) {
                call.cancel()
            }
        }
    }

    override fun createSession(sessionCreate: SessionCreate, onSuccess: (LiveTrackingSession) -> Unit, onError: (Error) -> Unit) {
        val call = apiService.createSession(ApiKeys.apiKey, sessionCreate)
        // Registered in pendingCalls so destroy can cancel it.
        pendingCalls.add(call)
        call.enqueue(CallbackAdapter(onSuccess, onError))
    }

    override fun closeRemoteSession(sessionId: String, session: CloseSession, onSuccess: () -> Unit, onError: (Error) -> Unit) {
        val call = apiService.closeSession(ApiKeys.apiKey, sessionId, session)
        pendingCalls.add(call)
        // The Void body is dropped, and success is reported with no value.
        call.enqueue(CallbackAdapter({ onSuccess() }, onError))
    }

    /**
     * Holds the client so socket callbacks can update its webSocket and isConnecting fields.
     */
    private class SocketListener(
        private val onCreated: () -> Unit,
        private val client: LiveTrackingOnlineSource,
        private val onError: (Throwable) -> Unit
    ) : WebSocketListener() {

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            Timber.d("onClosed $code => $reason")
            // Clearing the field lets the next sendLocations reconnect; isConnecting is left
            // unchanged here.
            client.webSocket = null
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            Timber.d("onClosing $code => $reason")
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Timber.e("onFailure ${response?.message}")
            Timber.e("onFailure ${t.localizedMessage}")
            // The socket is cancelled and cleared and isConnecting reset, so the next
            // sendLocations opens a new connection.
            client.webSocket?.cancel()
            client.webSocket = null
            onError.invoke(t)
            client.isConnecting = false
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            try {
                val response = client.gson.fromJson(text, SocketResponse::class.java)
                // Each reply carries the synced timestamp and the viewer count; replies that fail
                // to parse are logged and dropped.
                client.locationListener?.onLocationSynced(response.timestamp, response.viewers)
            } catch (ex: Exception) {
                Timber.e("onMessage pasring failed ${ex.localizedMessage}")
            }
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            Timber.d("onOpen ${response.message}")
            onCreated()
            client.isConnecting = false
        }
    }

    /**
     * Both requests send the API key in the api-key header.
     */
    private interface LiveTrackingApi {

        @POST("session/")
        fun createSession(@Header("api-key") apiKey: String, @Body sessionCreate: SessionCreate): Call<LiveTrackingSession>

        @POST("session/{session_id}")
        fun closeSession(@Header("api-key") apiKey: String, @Path("session_id") sessionId: String, @Body session: CloseSession): Call<Void>
    }

    /**
     * liveTrackingUrl is read on every call, so connect uses the current baseUrl, while apiService
     * keeps the one from its first use.
     */
    companion object {
        /**
         * The live tracking service of the backend that the settings name.
         */
        private fun liveTrackingUrl(): String = RiserKitEnvironment.current.baseUrl + "livetracking/"
    }
}
