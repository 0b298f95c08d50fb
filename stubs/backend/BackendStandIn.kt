/*
 * Stands in for the app's own backend (the REST API that the Retrofit web clients of
 * com/ixrivik/riserkit/network/webclient, app/api*, app/geocoding and routing call), which can't be
 * had here. An in-process HTTP server (the JDK's com.sun.net.httpserver) on a free localhost port
 * that answers from in-memory state: what earlier calls stored is what later calls read back.
 * Sign-up and e-mail login give a token that every other call must carry; a wrong password or a
 * missing token is refused with 401. Google and Facebook tokens sign nobody in.
 * The public port belongs to LiveTrackingStandIn (the live tracking websocket; it relays the rest here).
 */
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors

class BackendStandIn {

    class Reply(val code: Int, val body: ByteArray, val type: String = "application/json")

    /** One request as the routes see it; [userId] is the signed-in user of the token, if any. */
    class Call(
        val method: String,
        val path: List<String>,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val body: ByteArray,
        val userId: Long?,
    ) {
        fun arg(i: Int) = path[i]
        fun id(i: Int) = path[i].toLong()
        val me: Long get() = userId!!

        fun json(): JsonObject = try {
            JsonParser.parseString(String(body)).asJsonObject
        } catch (e: Exception) {
            JsonObject()
        }

        /** The parts of a multipart/form-data body: name to (file name, bytes). */
        fun parts(): Map<String, Pair<String?, ByteArray>> {
            val type = headers["content-type"] ?: return emptyMap()
            val boundary = type.substringAfter("boundary=", "").trim('"')
            if (boundary.isEmpty()) return emptyMap()
            val text = String(body, Charsets.ISO_8859_1)
            val out = LinkedHashMap<String, Pair<String?, ByteArray>>()
            for (chunk in text.split("--$boundary")) {
                val head = chunk.substringBefore("\r\n\r\n", "")
                if (head.isEmpty()) continue
                val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
                val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                val content = chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n")
                out[name] = file to content.toByteArray(Charsets.ISO_8859_1)
            }
            return out
        }

        fun part(name: String) = parts()[name]?.second?.let { String(it) }
    }

    private class Route(val method: String, val template: List<String>, val open: Boolean, val handler: (Call) -> Reply)

    /** Null fields are written as JSON nulls, as the app's parsers read them (e.g. a trip's "bike_id": null). */
    private val gson = GsonBuilder().serializeNulls().create()
    private var server: HttpServer? = null
    private val routes = ArrayList<Route>()
    private var nextId = 1L

    // In-memory state
    private val tables = HashMap<String, LinkedHashMap<Long, JsonObject>>()
    private val passwords = HashMap<String, String>()
    private val tokens = HashMap<String, Long>()
    private val refreshTokens = HashMap<String, Long>()
    private val files = HashMap<String, Pair<String, ByteArray>>()
    private val follows = LinkedHashSet<Pair<Long, Long>>()
    private val followRequests = LinkedHashSet<Pair<Long, Long>>()
    private val blocks = LinkedHashSet<Pair<Long, Long>>()
    private val likes = LinkedHashSet<Triple<String, Long, Long>>()
    private val mutes = HashSet<Triple<Long, String, Long>>()
    private val members = LinkedHashSet<Pair<Long, Long>>()
    private val groupInvites = LinkedHashSet<Pair<Long, Long>>()
    private val groupRequests = LinkedHashSet<Pair<Long, Long>>()
    /** When each follow, like and membership began (the statistics count them by range). */
    private val since = HashMap<Any, String>()

    /** The signed-in user of the call being answered: users carry their relation to this viewer. */
    private var viewer: Long? = null

    /** While set, every call is refused with this status, as a backend down for maintenance does. */
    @Volatile
    var refusing: Int? = null

    val baseUrl: String
        get() = "http://127.0.0.1:${liveTracking!!.port}/"

    /** The front listener on the public port: the live tracking socket, and a relay to [server] (LiveTrackingStandIn.kt). */
    var liveTracking: LiveTrackingStandIn? = null
        private set

    /** The gRPC pack-riding service beside the REST API (its port: `packRiding.port`). */
    val packRiding = PackRidingStandIn()

    /** Starts listening on [port], or on a free port when it is 0. */
    @Synchronized
    fun start(port: Int = 0): BackendStandIn {
        if (server != null) return this
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        s.createContext("/") { exchange -> exchange.use { answer(it) } }
        s.executor = Executors.newCachedThreadPool()
        s.start()
        server = s
        liveTracking = LiveTrackingStandIn(s.address.port).start(port)
        packRiding.start()
        return this
    }

    @Synchronized
    fun stop() {
        liveTracking?.stop()
        liveTracking = null
        server?.stop(0)
        server = null
        packRiding.stop()
    }

    private fun answer(exchange: HttpExchange) {
        val reply = try {
            val raw = exchange.requestURI.rawPath.trim('/')
            val path = if (raw.isEmpty()) emptyList() else raw.split('/').map { URLDecoder.decode(it, "UTF-8") }
            val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
            val body = exchange.requestBody.readBytes()
            synchronized(this) { dispatch(exchange.requestMethod, path, query, headers, body) }
        } catch (e: Exception) {
            error(500, "INTERNAL", e.toString())
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.responseHeaders.add("X-Request-Id", UUID.randomUUID().toString())
        if (reply.body.isEmpty()) {
            exchange.sendResponseHeaders(reply.code, -1)
        } else {
            exchange.sendResponseHeaders(reply.code, reply.body.size.toLong())
            exchange.responseBody.write(reply.body)
        }
    }

    private fun dispatch(method: String, path: List<String>, query: Map<String, String>, headers: Map<String, String>, body: ByteArray): Reply {
        refusing?.let { return error(it, "UNAVAILABLE", "The backend refuses calls") }
        if (path.take(2) == listOf("livetracking", "api")) return liveTracking!!.rest(method, path, headers, body)
        if (method == "GET" && path.firstOrNull() == "files") {
            val file = files[path.joinToString("/")] ?: return rendered(path) ?: error(404, "NOT_FOUND", "No such file")
            return Reply(200, file.second, file.first)
        }
        val route = routes.firstOrNull { it.method == method && matches(it.template, path) }
            ?: return error(404, "NOT_FOUND", "No endpoint $method /${path.joinToString("/")}")
        val auth = headers["authorization"] ?: ""
        val userId = tokens[auth.removePrefix("Token").trim().trim('"')]
        if (!route.open && userId == null) return error(401, "NOT_AUTHENTICATED", "Missing or invalid token")
        if (route.open && userId == null && !auth.startsWith("Basic ")) return error(401, "NOT_AUTHENTICATED", "Missing credentials")
        viewer = userId
        return try {
            route.handler(Call(method, path, query, headers, body, userId))
        } catch (e: NoSuchElementException) {
            error(404, "NOT_FOUND", e.message ?: "Not found")
        } catch (e: NumberFormatException) {
            error(404, "NOT_FOUND", e.message ?: "Not found")
        }
    }

    private fun matches(template: List<String>, path: List<String>) =
        template.size == path.size && template.indices.all { template[it].startsWith("{") || template[it] == path[it] }

    private fun route(method: String, template: String, open: Boolean = false, handler: (Call) -> Reply) {
        routes.add(Route(method, template.trim('/').split('/').filter { it.isNotEmpty() }, open, handler))
    }

    // Replies

    private fun ok(value: Any?): Reply = Reply(200, gson.toJson(value ?: JsonObject()).toByteArray())
    private fun done(): Reply = Reply(200, "{}".toByteArray())
    private fun error(code: Int, errorCode: String, message: String): Reply {
        val detail = JsonObject().apply { addProperty("message", message); addProperty("code", errorCode) }
        return Reply(code, gson.toJson(JsonObject().apply { add("error", detail) }).toByteArray())
    }

    /** A page as PaginationResponse reads it; the cursor is the index of the next item. */
    private fun page(call: Call, items: List<JsonElement>): Reply {
        val start = call.query["after"]?.toIntOrNull() ?: 0
        val limit = call.query["limit"]?.toIntOrNull() ?: 20
        val data = JsonArray().apply { items.drop(start).take(limit).forEach { add(it) } }
        val more = start + limit < items.size
        return ok(JsonObject().apply {
            addProperty("after", if (more) (start + limit).toString() else null)
            addProperty("has_more", more)
            add("data", data)
        })
    }

    private fun list(items: Collection<JsonElement>) = ok(JsonArray().apply { items.forEach { add(it) } })

    // State helpers

    private fun table(name: String) = tables.getOrPut(name) { LinkedHashMap() }
    private fun find(name: String, id: Long) = table(name)[id] ?: throw NoSuchElementException("No $name $id")
    private fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    private fun create(name: String, fields: JsonObject, owner: Long? = null): JsonObject {
        val obj = fields.deepCopy()
        val id = nextId++
        obj.addProperty("id", id)
        if (owner != null) obj.addProperty("user_id", owner)
        if (!obj.has("created_at")) obj.addProperty("created_at", now())
        table(name)[id] = obj
        return obj
    }

    /** A PUT changes the fields it sends (a null clears one), but never the id or the owner. */
    private fun update(name: String, id: Long, fields: JsonObject): JsonObject {
        val obj = find(name, id)
        for ((k, v) in fields.entrySet()) if (k != "id" && k != "user_id") obj.add(k, v)
        return obj
    }

    private fun str(obj: JsonObject?, key: String) = obj?.get(key)?.takeIf { it.isJsonPrimitive }?.asString
    private fun long(obj: JsonObject?, key: String) = obj?.get(key)?.takeIf { it.isJsonPrimitive }?.asLong
    private fun objectAt(obj: JsonObject?, key: String) = obj?.get(key)?.takeIf { it.isJsonObject }?.asJsonObject
    private fun arrayAt(obj: JsonObject?, key: String) = obj?.get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

    /** Milliseconds of a time the app or the stand-in wrote (ISO 8601 in UTC), null when there is none. */
    private fun time(value: String?): Long? = value?.let {
        runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(it).time }.getOrNull()
    }

    /** Whether a time lies in the call's `from`/`to` range (each end optional); a thing of no known time is of now. */
    private fun inRange(c: Call, value: String?): Boolean {
        val t = time(value) ?: System.currentTimeMillis()
        return t >= (time(c.query["from"]) ?: Long.MIN_VALUE) && t <= (time(c.query["to"]) ?: Long.MAX_VALUE)
    }

    private fun <T : Any> MutableSet<T>.addNow(item: T) = add(item).also { if (it) since[item] = now() }

    private fun ownedBy(name: String, userId: Long) =
        table(name).values.filter { it.get("user_id")?.asLong == userId }

    private fun num(obj: JsonObject, key: String) =
        obj.get(key)?.takeIf { it.isJsonPrimitive }?.asDouble ?: 0.0

    /** Stores an uploaded file and gives the URL it is served under. */
    private fun store(call: Call, part: String): String? {
        val (name, bytes) = call.parts()[part] ?: call.parts().values.firstOrNull { it.first != null } ?: return null
        val key = "files/${nextId++}/${name ?: "upload"}"
        files[key] = (if (name?.endsWith(".png") == true) "image/png" else "image/jpeg") to bytes
        return baseUrl + key
    }

    /** A user as the app reads it, with its counts taken from the current state. */
    private fun user(id: Long): JsonObject {
        val u = find("users", id).deepCopy()
        val trips = ownedBy("trips", id)
        u.addProperty("followers_count", follows.count { it.second == id })
        u.addProperty("follows_count", follows.count { it.first == id })
        u.addProperty("blocked_count", blocks.count { it.first == id })
        u.addProperty("incoming_follow_requests_count", followRequests.count { it.second == id })
        u.addProperty("outgoing_follow_requests_count", followRequests.count { it.first == id })
        u.addProperty("trips_count", trips.size)
        u.addProperty("total_distance", trips.sumOf { tripFigure(it, "distance")?.asDouble ?: 0.0 }.toLong())
        u.addProperty("total_time", trips.sumOf { tripFigure(it, "duration")?.asDouble ?: 0.0 }.toLong())
        u.addProperty("total_climb", trips.sumOf { tripFigure(it, "elevation_climb")?.asDouble ?: 0.0 }.toLong())
        val me = viewer
        u.addProperty("is_blocked", me != null && (me to id) in blocks)
        u.addProperty("is_followed_by_me", me != null && (me to id) in follows)
        u.addProperty("is_follower", me != null && (id to me) in follows)
        u.addProperty("has_follow_request_by_me", me != null && (me to id) in followRequests)
        u.addProperty("has_follow_request_to_me", me != null && (id to me) in followRequests)
        return u
    }

    private fun users(ids: List<Long>, query: String?) = ids.map { user(it) }.filter { u ->
        query.isNullOrEmpty() || "${u.get("firstname")?.asString} ${u.get("lastname")?.asString}".contains(query, true)
    }

    private fun session(userId: Long): Reply {
        val token = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        tokens[token] = userId
        refreshTokens[refresh] = userId
        return ok(JsonObject().apply {
            addProperty("token", token)
            addProperty("refresh_token", refresh)
            add("user", user(userId))
        })
    }

    /** A feed entry: its gid, type, time and the entity (as FeedTrip or FeedPosting reads it) under the type's key. */
    private fun feedEntry(type: String, obj: JsonObject, entity: JsonObject) = JsonObject().apply {
        addProperty("gid", "$type-${obj.get("id").asLong}")
        addProperty("type", type)
        addProperty("timestamp", str(obj, "created_at") ?: now())
        add(type, entity)
    }

    /** The likes and comments of one object, counted from what is held, and whether the viewer likes it. */
    private fun addCounts(type: String, id: Long, o: JsonObject) {
        o.addProperty("likes_count", likes.count { it.first == type && it.second == id })
        o.addProperty("comments_count", commentsOf(type, id).size)
        o.addProperty("liked_by_me", viewer?.let { Triple(type, id, it) in likes } ?: false)
    }

    private fun commentsOf(type: String, id: Long) =
        table("comments").values.filter { str(it, "object_type") == type && long(it, "object_id") == id }

    private fun tripTime(t: JsonObject) = str(t, "date") ?: str(t, "created_at")
    private fun tripFigure(t: JsonObject, key: String) = objectAt(t, "main_section")?.get(key)?.takeIf { it.isJsonPrimitive } ?: t.get(key)

    /** The map images of a trip: addresses under files/maps/ that [rendered] draws from its track. */
    private fun mapImage(tripId: Long, shape: String) = "${baseUrl}files/maps/$tripId/$shape.png"

    /**
     * A trip as the app's TripDeserializer reads it: an explicit null for no bike, its date, counts
     * from what is held, its user, its map images, and its rewind (a requested rewind is rendered by
     * the time the trip is read again).
     */
    private fun tripView(t: JsonObject): JsonObject {
        val id = t.get("id").asLong
        if (str(t, "rewind_render_status") == "PENDING") {
            t.addProperty("rewind_render_status", "CREATED")
            t.addProperty("rewind_video_url", "${baseUrl}files/rewinds/$id.png")
        }
        return t.deepCopy().apply {
            if (!has("bike_id")) add("bike_id", JsonNull.INSTANCE)
            if (!has("date")) addProperty("date", tripTime(t))
            addCounts("trips", id, this)
            long(t, "user_id")?.let { add("user", user(it)) }
            addProperty("map_image_landscape", mapImage(id, "landscape"))
            addProperty("map_image_square", mapImage(id, "square"))
        }
    }

    /** A trip of the feed as FeedTrip reads it: figures and photos of its main section, user and friends. */
    private fun feedTrip(t: JsonObject): JsonObject {
        val v = tripView(t)
        val id = t.get("id").asLong
        return JsonObject().apply {
            addProperty("gid", "trip-$id"); addProperty("id", id); add("date", v.get("date")); add("title", v.get("title"))
            add("map_image_landscape", v.get("map_image_landscape")); add("map_image_square", v.get("map_image_square"))
            for (k in listOf("distance", "duration", "elevation_climb")) add(k, tripFigure(t, k) ?: JsonNull.INSTANCE)
            add("photos", arrayAt(objectAt(t, "main_section"), "photos").deepCopy())
            add("user", v.get("user"))
            add("friends", JsonArray().apply { arrayAt(t, "friend_ids").forEach { f -> table("users")[f.asLong]?.let { add(user(f.asLong)) } } })
            for (k in listOf("likes_count", "comments_count", "liked_by_me")) add(k, v.get(k))
        }
    }

    /**
     * A posting as the app reads it (Posting, and FeedPosting in the feed): its user, comments,
     * counts, photos (none is an empty list), and its note as the title the feed card shows.
     */
    private fun postingView(p: JsonObject): JsonObject {
        val id = p.get("id").asLong
        return p.deepCopy().apply {
            addProperty("gid", "posting-$id")
            add("title", p.get("note") ?: JsonNull.INSTANCE)
            if (!has("photos")) add("photos", JsonArray())
            if (!has("updated_at")) add("updated_at", p.get("created_at"))
            long(p, "user_id")?.let { add("user", user(it)) }
            addCounts("postings", id, this)
            add("comments", JsonArray().apply {
                commentsOf("postings", id).forEach { cm -> add(cm.deepCopy().apply { long(cm, "user_id")?.let { add("user", user(it)) } }) }
            })
        }
    }

    /** The country of a user: the region of the locale sent at sign-up (en_US gives US). */
    private fun country(id: Long) = str(table("users")[id], "locale")?.substringAfter('_', "")?.take(2)?.uppercase()?.ifEmpty { null }

    /** The riders ranked by the distance of their trips in the call's range. */
    private fun ranking(c: Call, ids: Collection<Long>) =
        ids.map { id -> id to ownedBy("trips", id).filter { inRange(c, tripTime(it)) }.sumOf { t -> tripFigure(t, "distance")?.asDouble ?: 0.0 } }
            .sortedByDescending { it.second }
            .mapIndexed { i, (id, distance) ->
                JsonObject().apply { add("user", user(id)); addProperty("rank", i + 1); addProperty("distance", distance) }
            }

    init {
        authRoutes()
        userRoutes()
        socialRoutes()
        garageRoutes()
        tripRoutes()
        groupRoutes()
        getawayRoutes()
        placeRoutes()
        routingRoutes()
        plannedRouteRoutes()
    }

    private fun authRoutes() {
        route("POST", "users", open = true) { c ->
            val body = c.json()
            val email = body.get("email")?.asString?.lowercase()
            if (email.isNullOrEmpty() || !body.has("password")) return@route error(400, "INVALID", "E-mail and password are needed")
            if (passwords.containsKey(email)) return@route Reply(422, gson.toJson(mapOf("password" to true, "google" to false, "facebook" to false)).toByteArray())
            body.remove("password")
            body.addProperty("email", email)
            body.addProperty("account_type", "basic")
            body.addProperty("badge", 0)
            // An account accepts followers by itself unless it is made private.
            if (!body.has("auto_accept_follow_requests")) body.addProperty("auto_accept_follow_requests", true)
            val created = create("users", body)
            passwords[email] = c.json().get("password").asString
            ok(user(created.get("id").asLong))
        }
        route("POST", "sessions", open = true) { c ->
            val body = c.json()
            val refresh = body.get("refresh_token")?.takeIf { !it.isJsonNull }?.asString
            val email = body.get("email")?.takeIf { !it.isJsonNull }?.asString?.lowercase()
            when {
                refresh != null -> refreshTokens[refresh]?.let { session(it) }
                email != null && passwords[email] == body.get("password")?.takeIf { !it.isJsonNull }?.asString ->
                    table("users").values.first { it.get("email")?.asString == email }.let { session(it.get("id").asLong) }
                else -> null
            } ?: error(401, "INVALID_CREDENTIALS", "Invalid e-mail or password")
        }
        route("DELETE", "sessions/{token}") { c -> tokens.remove(c.arg(1)); done() }
        route("GET", "users/unique", open = true) { c ->
            val email = c.query["email"]?.lowercase()
            if (email != null && passwords.containsKey(email)) {
                Reply(422, gson.toJson(mapOf("password" to true, "google" to false, "facebook" to false)).toByteArray())
            } else done()
        }
        route("GET", "jwt") { c ->
            val encoder = java.util.Base64.getUrlEncoder().withoutPadding()
            fun part(json: String) = encoder.encodeToString(json.toByteArray())
            val claims = "{\"sub\":\"${c.me}\",\"exp\":${System.currentTimeMillis() / 1000 + 3600}}"
            ok(mapOf("jwt" to "${part("{\"alg\":\"none\"}")}.${part(claims)}.${part(UUID.randomUUID().toString())}"))
        }
        route("POST", "sso/user_exists", open = true) { c ->
            val email = c.json().get("email")?.takeIf { !it.isJsonNull }?.asString?.lowercase()
            ok(mapOf("social_id_already_exists" to false, "email_already_exists" to passwords.containsKey(email), "email" to email))
        }
    }

    private fun userRoutes() {
        route("GET", "users") { c -> list(users(table("users").keys.toList(), c.query["q"])) }
        // A search leaves out the users the searcher blocks and those who block the searcher.
        route("GET", "users/search") { c ->
            list(users(table("users").keys.filter { (c.me to it) !in blocks && (it to c.me) !in blocks }, c.query["q"]))
        }
        route("GET", "users/{uId}") { c -> ok(user(c.id(1))) }
        route("PUT", "users/{uId}") { c ->
            if (c.id(1) != c.me) return@route error(403, "FORBIDDEN", "Not your account")
            val body = c.json()
            // A new password (the app's change-password call) is the one the next login checks.
            body.remove("password")?.takeIf { it.isJsonPrimitive }?.let { passwords[find("users", c.me).get("email").asString] = it.asString }
            update("users", c.me, body.apply { remove("email"); remove("account_type") }); ok(user(c.me))
        }
        route("DELETE", "users/{uId}") { c ->
            if (c.id(1) != c.me) return@route error(403, "FORBIDDEN", "Not your account")
            val email = find("users", c.me).get("email")?.asString
            table("users").remove(c.me); passwords.remove(email)
            tokens.values.removeAll { it == c.me }; refreshTokens.values.removeAll { it == c.me }
            done()
        }
        route("GET", "users/{uId}/profile") { c ->
            val garage = JsonObject()
            listOf("bike" to "bikes", "helmet" to "helmets", "intercom" to "intercoms").forEach { (key, name) ->
                ownedBy(name, c.id(1)).lastOrNull()?.let { garage.add(key, when (key) { "bike" -> bike(it); "helmet" -> helmet(it); else -> withModel(it, "intercoms_brands") }) }
            }
            ok(JsonObject().apply { add("garage", garage) })
        }
        route("GET", "users/{uId}/settings") { c -> ok(settings(c.id(1))) }
        // A change names only the push types it changes; the others keep their setting.
        route("POST", "users/{uId}/settings") { c ->
            val settings = settings(c.me)
            c.json().entrySet().forEach { (k, v) ->
                if (k == "push_notifications" && v.isJsonObject) v.asJsonObject.entrySet().forEach { settings.getAsJsonObject(k).add(it.key, it.value) }
                else settings.add(k, v)
            }
            ok(settings)
        }
        // The figures of the asked range (`from`/`to`): what began in it, and the pack rides among its trips.
        route("GET", "users/{uId}/stats") { c ->
            val id = c.id(1)
            fun began(item: Any) = inRange(c, since[item])
            val comments = table("comments").values.filter { inRange(c, str(it, "created_at")) }
            ok(mapOf(
                "challenges_count" to table("challenge_participants").values.count { long(it, "user_id") == id && inRange(c, str(it, "created_at")) },
                "comments_given_count" to comments.count { long(it, "user_id") == id },
                "comments_received_count" to comments.count { long(it, "owner_id") == id },
                "groups_count" to members.count { it.second == id && began(it) },
                "likes_received_count" to likes.count { like -> long(table(like.first)[like.second], "user_id") == id && began(like) },
                "likes_given_count" to likes.count { it.third == id && began(it) },
                "pack_rides_count" to ownedBy("trips", id).count { it.get("packriding")?.takeIf { p -> p.isJsonPrimitive }?.asBoolean == true && inRange(c, tripTime(it)) },
                "followers_count" to follows.count { it.second == id && began(it) },
            ))
        }
        // The ridden area as the app reads it (GeoJSON, through GeoJsonParser): the box around the
        // points of the user's trips as a polygon; the tile source is the trips' tracks as GeoJSON,
        // kept as a file of the stand-in.
        route("GET", "users/{uId}/heatmap") { c ->
            val trips = ownedBy("trips", c.id(1)).map { it.get("id").asLong }.toSet()
            val tracks = table("sections").values.filter { it.get("trip_id")?.asLong in trips }.map { s ->
                s.getAsJsonArray("locations")?.map { l -> listOf(num(l.asJsonObject, "longitude"), num(l.asJsonObject, "latitude")) } ?: emptyList()
            }.filter { it.isNotEmpty() }
            val points = tracks.flatten()
            val bbox = JsonObject()
            if (points.isNotEmpty()) {
                val (w, e) = points.minOf { it[0] } to points.maxOf { it[0] }
                val (s, n) = points.minOf { it[1] } to points.maxOf { it[1] }
                bbox.addProperty("type", "Polygon")
                bbox.add("coordinates", gson.toJsonTree(listOf(listOf(listOf(w, s), listOf(e, s), listOf(e, n), listOf(w, n), listOf(w, s)))))
            }
            val key = "files/heatmap/${c.id(1)}.geojson"
            files[key] = "application/geo+json" to gson.toJson(mapOf("type" to "FeatureCollection", "features" to tracks.map {
                mapOf("type" to "Feature", "properties" to emptyMap<String, Any>(), "geometry" to mapOf("type" to "LineString", "coordinates" to it))
            })).toByteArray()
            ok(JsonObject().apply { addProperty("map", baseUrl + key); add("bbox", bbox) })
        }
        route("GET", "users/{uId}/tos_status") { c ->
            ok(mapOf("accepted" to (table("settings")[c.id(1)]?.get("tos_accepted")?.asBoolean ?: false), "latest" to null))
        }
        // The app accepts the terms by posting the status back with "accepted": true.
        route("POST", "users/{uId}/tos_status") { c ->
            val accepted = c.json().get("accepted")?.asBoolean ?: false
            table("settings").getOrPut(c.me) { JsonObject() }.addProperty("tos_accepted", accepted)
            ok(mapOf("accepted" to accepted, "latest" to null))
        }
        route("POST", "users/{uId}/profile_photo") { c ->
            val url = store(c, "file")
            update("users", c.me, JsonObject().apply { addProperty("profile_photo_thumb_url", url); addProperty("profile_photo_large_url", url) })
            ok(user(c.me))
        }
        route("POST", "users/{uId}/cover_photo") { c ->
            update("users", c.me, JsonObject().apply { addProperty("cover_photo_large_url", store(c, "file")) })
            ok(user(c.me))
        }
        route("GET", "users/{uId}/notifications") { c -> list(ownedBy("notifications", c.id(1)).reversed().map { notification(it) }) }
        route("GET", "season_goals") { c -> list(ownedBy("season_goals", c.me)) }
        route("POST", "season_goals") { c -> ok(create("season_goals", c.json(), c.me)) }
        route("PUT", "season_goals/{sId}") { c -> ok(update("season_goals", c.id(1), c.json())) }
        // The app sends {"voucher": code, "referrer": id}. A pro-days voucher is redeemed once per user
        // (the account type stays as it is: pro comes only from the billing); an offer voucher names
        // its RevenueCat offer and is not redeemed here.
        route("POST", "vouchers/use") { c ->
            val code = c.json().get("voucher")?.takeIf { !it.isJsonNull }?.asString
            val voucher = table("vouchers").values.firstOrNull { it.get("code")?.asString == code }
                ?: return@route error(404, "VOUCHER_NOT_FOUND", "Unknown voucher")
            val offer = voucher.get("revenuecat_offer_id")?.takeIf { !it.isJsonNull }?.asString
            val used = voucher.getAsJsonArray("used_by") ?: JsonArray().also { voucher.add("used_by", it) }
            val redeemed = offer == null && used.none { it.asLong == c.me }
            if (redeemed) used.add(c.me)
            ok(mapOf("pro_days" to num(voucher, "pro_days").toInt(), "redeemed" to redeemed, "revenuecat_offer_id" to offer))
        }
        route("GET", "achievements", open = true) { ok(mapOf("collections" to listOf(ridingAchievements()) + table("achievement_collections").values)) }
        // What the achievement engine set for the user, and the riding achievements counted from the user's trips.
        route("GET", "users/{uId}/achievements") { c ->
            val set = ownedBy("achievement_progress", c.id(1))
            list(set + ridingProgress(c.id(1)).filter { p -> set.none { str(it, "id") == str(p, "id") } })
        }
        route("POST", "challenges/{id}/join") { c -> create("challenge_participants", JsonObject().apply { addProperty("challenge_id", c.id(1)) }, c.me); done() }
        // The country ranking ranks the riders of the caller's country.
        route("GET", "geofences") { list(table("geofences").values) }
        route("GET", "country_rankings") { c ->
            val country = country(c.me)
            ok(mapOf("country" to country, "ranking" to ranking(c, table("users").keys.filter { country(it) == country })))
        }
        route("GET", "followed_rankings") { c -> ok(mapOf("country" to null, "ranking" to ranking(c, follows.filter { it.first == c.me }.map { it.second } + c.me))) }
        route("GET", "minio/auth/sensordata") { c ->
            ok(mapOf("AssumedUser" to "user-${c.me}", "Bucket" to "sensordata", "Region" to null, "Endpoint" to "${baseUrl}sensordata",
                "Credentials" to mapOf("AccessKeyId" to "", "SecretAccessKey" to "", "SessionToken" to "")))
        }
    }

    // What the backend's own admin and achievement engine would hold: vouchers, the achievement
    // catalogue and a user's progress, set up by the caller of the stand-in.

    @Synchronized
    fun addVoucher(code: String, proDays: Int, revenuecatOfferId: String? = null) {
        create("vouchers", JsonObject().apply { addProperty("code", code); addProperty("pro_days", proDays); addProperty("revenuecat_offer_id", revenuecatOfferId) })
    }

    @Synchronized
    fun addAchievementCollection(collection: String) {
        table("achievement_collections")[nextId++] = JsonParser.parseString(collection).asJsonObject
    }

    /** A challenge as the backend's admin adds it (title, cover_photo, is_worldwide); riders join it by its id. */
    @Synchronized
    fun addChallenge(challenge: String): Long = create("challenges", JsonParser.parseString(challenge).asJsonObject).get("id").asLong

    /** A feed entry of the backend's editors for every rider: a `post`, `purchase_offer` or `group_promotion` (its group by `group_id`). */
    @Synchronized
    fun addFeedEntry(type: String, entity: String) {
        create("feed_entries", JsonObject().apply { addProperty("type", type); add("entity", JsonParser.parseString(entity)) })
    }

    @Synchronized
    fun setAchievementProgress(userId: Long, achievementId: String, progress: Double, achieved: Boolean) {
        table("achievement_progress").values.removeAll { it.get("user_id").asLong == userId && it.get("id").asString == achievementId }
        table("achievement_progress")[nextId++] = JsonObject().apply {
            addProperty("id", achievementId); addProperty("user_id", userId); addProperty("progress", progress); addProperty("achieved", achieved)
            addProperty("achieved_date", if (achieved) now() else null)
        }
    }

    /** The push types a user can switch (the app's notification settings); a new user has each on. */
    private val pushTypes = listOf(
        "NEW_TRIP", "NEW_TRIP_LIKE", "NEW_TRIP_COMMENT", "NEW_TRIP_COMMENT_REPLY", "NEW_BIKE", "NEW_BIKE_LIKE", "NEW_BIKE_COMMENT",
        "NEW_BIKE_COMMENT_REPLY", "NEW_HELMET_LIKE", "NEW_HELMET_COMMENT", "NEW_INTERCOM_LIKE", "NEW_INTERCOM_COMMENT", "NEW_POSTING",
        "NEW_POSTING_COMMENT", "NEW_FOLLOWER", "FOLLOW_REQUESTED", "FOLLOW_ACCEPTED", "NEW_GETAWAY", "MOD_GETAWAY", "GETAWAY_REMINDER",
        "NEW_GETAWAY_COMMENT", "NEW_GETAWAY_COMMENT_REPLY", "GETAWAY_INVITATION_INVITED", "GETAWAY_INVITATION_ACCEPTED",
        "MOD_GETAWAY_MEETING_POINT", "MOD_GETAWAY_START_DATE", "MOD_GETAWAY_MEETING_POINT_START_DATE", "GROUP_REQUEST", "GROUP_INVITE",
        "MOD_GROUP", "GROUP_INVITE_ACCEPTED", "GROUP_REQUEST_ACCEPTED", "GROUP_USER_JOINED", "NEW_GROUP_POSTING", "NEW_GROUP_POSTING_COMMENT",
    )

    /** The settings of a user, with the push map of a new user for what was never changed. */
    private fun settings(userId: Long) = table("settings").getOrPut(userId) { JsonObject() }.also { s ->
        val push = objectAt(s, "push_notifications") ?: JsonObject().also { s.add("push_notifications", it) }
        pushTypes.forEach { if (!push.has(it)) push.addProperty(it, true) }
    }

    /** The achievements every rider has: trips ridden and kilometres ridden (their badges drawn under files/badges/). */
    private val ridingGoals = listOf(Triple("trips_1", "First trip", 1.0), Triple("trips_10", "10 trips", 10.0),
        Triple("km_100", "100 km", 100.0), Triple("km_1000", "1,000 km", 1000.0))

    private fun ridingAchievements() = JsonObject().apply {
        addProperty("id", "riding"); add("title", JsonObject().apply { addProperty("en", "Riding") }); add("note", JsonObject().apply { addProperty("en", "Trips and kilometres") })
        add("achievements", JsonArray().apply {
            ridingGoals.forEach { (id, title, max) ->
                add(JsonObject().apply {
                    addProperty("id", id); add("title", JsonObject().apply { addProperty("en", title) }); add("note", JsonObject().apply { addProperty("en", "") })
                    addProperty("image_url", "${baseUrl}files/badges/$id.png"); addProperty("max_value", max); addProperty("category", id.substringBefore('_'))
                    addProperty("hidden_until_achieved", false); add("background_color", JsonNull.INSTANCE)
                })
            }
        })
    }

    /** A rider's progress towards [ridingGoals] from the trips held, achieved on the date of the trip that reached it. */
    private fun ridingProgress(userId: Long) = ridingGoals.map { (id, _, max) ->
        var sum = 0.0
        var reached: String? = null
        for (t in ownedBy("trips", userId).sortedBy { time(tripTime(it)) ?: 0L }) {
            sum += if (id.startsWith("km")) (tripFigure(t, "distance")?.asDouble ?: 0.0) / 1000 else 1.0
            if (reached == null && sum >= max) reached = tripTime(t)
        }
        JsonObject().apply { addProperty("id", id); addProperty("progress", sum); addProperty("achieved", reached != null); addProperty("achieved_date", reached) }
    }

    /**
     * The images the stand-in draws: a trip's map (files/maps/{trip}/{landscape|square}.png), its
     * rewind (files/rewinds/{trip}.png, the track drawn tall) and achievement badges; null for others.
     */
    private fun rendered(path: List<String>): Reply? {
        val (width, height, trip) = when {
            path.size == 4 && path[1] == "maps" -> Triple(if (path[3] == "square.png") 400 else 640, 400, path[2].toLongOrNull())
            path.size == 3 && path[1] == "rewinds" -> Triple(360, 640, path[2].removeSuffix(".png").toLongOrNull())
            path.size == 3 && path[1] == "badges" -> Triple(128, 128, null)
            else -> return null
        }
        if (trip != null && !table("trips").containsKey(trip)) return null
        val points = table("sections").values.filter { trip != null && long(it, "trip_id") == trip }
            .flatMap { s -> arrayAt(s, "locations").map { it.asJsonObject } }.map { num(it, "longitude") to num(it, "latitude") }
        val image = java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = java.awt.Color(0xE6EAE3); g.fillRect(0, 0, width, height)
        g.color = java.awt.Color(0xC8372D)
        if (trip == null) g.fillOval(8, 8, width - 16, height - 16)
        if (points.size > 1) {
            val minX = points.minOf { it.first }; val maxX = points.maxOf { it.first }
            val minY = points.minOf { it.second }; val maxY = points.maxOf { it.second }
            val scale = minOf((width - 40) / (maxX - minX).coerceAtLeast(1e-9), (height - 40) / (maxY - minY).coerceAtLeast(1e-9))
            g.stroke = java.awt.BasicStroke(5f)
            g.drawPolyline(points.map { (20 + (it.first - minX) * scale).toInt() }.toIntArray(),
                points.map { (height - 20 - (it.second - minY) * scale).toInt() }.toIntArray(), points.size)
        }
        g.dispose()
        val out = java.io.ByteArrayOutputStream()
        javax.imageio.ImageIO.write(image, "png", out)
        return Reply(200, out.toByteArray(), "image/png")
    }

    private fun notify(userId: Long, type: String, from: Long, objectId: Long? = null, objectType: String? = null) {
        if (userId != from) create("notifications", JsonObject().apply {
            addProperty("type", type); addProperty("from_user_id", from); addProperty("object_id", objectId)
            addProperty("object_type", objectType)
        }, userId)
    }

    /** A stored notification as the app reads it: the type's name (e.g. NEW_TRIP_LIKE), the acting
     * user as user_id and user, gid, timestamp, and the object's id under its own key (trip_id…). */
    private fun notification(n: JsonObject) = JsonObject().apply {
        val from = n.get("from_user_id").asLong
        val kind = n.get("object_type")?.takeIf { !it.isJsonNull }?.asString?.removeSuffix("s")
        addProperty("gid", "notification-${n.get("id").asLong}")
        addProperty("type", when (val t = n.get("type").asString) {
            "follow" -> "NEW_FOLLOWER"
            "follow_request" -> "FOLLOW_REQUESTED"
            else -> "NEW_${kind?.uppercase()}_${t.uppercase()}"
        })
        addProperty("user_id", from)
        add("user", user(from))
        addProperty("timestamp", n.get("created_at").asString)
        if (kind != null) addProperty("${kind}_id", n.get("object_id").asLong)
    }

    private fun socialRoutes() {
        fun pageOf(c: Call, ids: List<Long>) = page(c, users(ids, c.query["q"]))
        route("GET", "users/{uId}/followers") { c -> pageOf(c, follows.filter { it.second == c.id(1) }.map { it.first }) }
        route("GET", "users/{uId}/followed") { c -> pageOf(c, follows.filter { it.first == c.id(1) }.map { it.second }) }
        route("GET", "users/{uId}/incoming_follow_requests") { c -> pageOf(c, followRequests.filter { it.second == c.id(1) }.map { it.first }) }
        route("GET", "users/{uId}/blocked_users") { c -> pageOf(c, blocks.filter { it.first == c.id(1) }.map { it.second }) }
        route("GET", "users/{uId}/suggested_follows") { c ->
            val me = c.id(1)
            list(users(table("users").keys.filter { it != me && (me to it) !in follows && (me to it) !in blocks }, null))
        }
        route("POST", "users/{uId}/follow") { c ->
            val target = c.id(1)
            if ((target to c.me) in blocks) return@route error(400, "BLOCKING_YOU", "This user blocks you")
            if (find("users", target).get("auto_accept_follow_requests")?.asBoolean != false) follows.addNow(c.me to target)
            else followRequests.add(c.me to target)
            notify(target, if ((c.me to target) in follows) "follow" else "follow_request", c.me)
            ok(user(target))
        }
        route("POST", "users/{uId}/accept_follow") { c ->
            if (followRequests.remove(c.id(1) to c.me)) follows.addNow(c.id(1) to c.me)
            ok(user(c.id(1)))
        }
        route("POST", "users/{uId}/remove_follow") { c ->
            follows.remove(c.id(1) to c.me); followRequests.remove(c.id(1) to c.me); ok(user(c.id(1)))
        }
        route("POST", "users/{uId}/unfollow") { c ->
            follows.remove(c.me to c.id(1)); followRequests.remove(c.me to c.id(1)); ok(user(c.id(1)))
        }
        route("POST", "users/{uId}/block") { c ->
            blocks.add(c.me to c.id(1)); follows.remove(c.id(1) to c.me); follows.remove(c.me to c.id(1)); ok(user(c.id(1)))
        }
        route("POST", "users/{uId}/unblock") { c -> blocks.remove(c.me to c.id(1)); ok(user(c.id(1))) }
        route("GET", "users/{uId}/feed") { c -> page(c, feed(c.id(1), null)) }
        route("GET", "users/{uId}/feed/{filter}") { c -> page(c, feed(c.id(1), c.arg(3))) }
        route("GET", "users/{uId}/suggestions/{type}") { c -> page(c, suggestions(c.id(1))[c.arg(3)].orEmpty().map { suggested(c.arg(3), it) }) }
        route("GET", "{type}/{id}/likes") { c -> page(c, users(likes.filter { it.first == c.arg(0) && it.second == c.id(1) }.map { it.third }, null)) }
        route("POST", "{type}/{id}/likes") { c ->
            val owner = table(c.arg(0))[c.id(1)]?.get("user_id")?.asLong
            if (likes.addNow(Triple(c.arg(0), c.id(1), c.me)) && owner != null) notify(owner, "like", c.me, c.id(1), c.arg(0))
            done()
        }
        route("DELETE", "{type}/{id}/likes") { c -> likes.remove(Triple(c.arg(0), c.id(1), c.me)); done() }
        route("GET", "{type}/{id}/comments") { c ->
            list(table("comments").values.filter { it.get("object_type").asString == c.arg(0) && it.get("object_id").asLong == c.id(1) })
        }
        route("POST", "{type}/{id}/comments") { c -> ok(comment(c, c.arg(0), c.id(1), c.part("text") ?: c.json().get("text")?.asString)) }
        route("DELETE", "comments/{id}") { c -> table("comments").remove(c.id(1)); done() }
        route("POST", "{type}/{id}/mute") { c -> mutes.add(Triple(c.me, c.arg(0), c.id(1))); done() }
        route("POST", "{type}/{id}/unmute") { c -> mutes.remove(Triple(c.me, c.arg(0), c.id(1))); done() }
        route("GET", "{type}/{id}/muted") { c -> ok(mapOf("muted" to (Triple(c.me, c.arg(0), c.id(1)) in mutes))) }
        route("POST", "postings") { c ->
            val posting = JsonObject().apply { addProperty("note", c.part("note")) }
            posting.add("photos", JsonArray().apply {
                store(c, "files")?.let { url -> add(create("photos", JsonObject().apply { addProperty("url", url) }, c.me).deepCopy().apply { remove("user_id"); remove("created_at") }) }
            })
            ok(postingView(create("postings", posting, c.me)))
        }
        route("GET", "postings/{posting_id}") { c -> ok(postingView(find("postings", c.id(1)))) }
        route("DELETE", "postings/{posting_id}") { c -> table("postings").remove(c.id(1)); done() }
        route("POST", "postings/{posting_id}/complaints") { c -> create("complaints", c.json().apply { addProperty("posting_id", c.id(1)) }, c.me); done() }
        route("DELETE", "postings/{posting_id}/comments/{comment_id}") { c -> table("comments").remove(c.id(3)); done() }
        route("POST", "postings/{posting_id}/comments/{comment_id}/complaints") { c ->
            create("complaints", c.json().apply { addProperty("comment_id", c.id(3)) }, c.me); done()
        }
    }

    private fun comment(c: Call, type: String, id: Long, text: String?): JsonObject {
        val owner = table(type)[id]?.get("user_id")?.asLong
        val comment = create("comments", JsonObject().apply {
            addProperty("text", text); addProperty("object_type", type); addProperty("object_id", id)
            addProperty("owner_id", owner); add("user", user(c.me))
        }, c.me)
        if (owner != null) notify(owner, "comment", c.me, id, type)
        return comment
    }

    /** The chip (WebClientSection) of each entry type that has one; the other types show only in the whole feed. */
    private val feedSections = mapOf("trip" to "trips", "posting" to "postings", "group_posting" to "postings",
        "bike" to "garage", "helmet" to "garage", "intercom" to "garage", "post" to "journal")

    /**
     * The feed of a user, newest first: the trips, postings, garage items, completed achievements, public getaways and
     * joined challenges of the user and of those the user follows, the postings of the user's groups, the posts, offers
     * and group promotions held, and a row of each kind of suggestion that has candidates; a filter keeps one chip's types.
     */
    private fun feed(userId: Long, filter: String?): List<JsonElement> {
        val ids = follows.filter { it.first == userId }.map { it.second }.toSet() + userId
        val entries = ArrayList<JsonObject>()
        fun put(type: String, obj: JsonObject, entity: () -> JsonObject) { if (filter == null || feedSections[type] == filter) entries.add(feedEntry(type, obj, entity()).apply { if (type == "achievements") add("achievement", remove(type)) }) }
        fun ofRiders(name: String) = table(name).values.filter { long(it, "user_id") in ids }
        ofRiders("trips").forEach { put("trip", it) { feedTrip(it) } }
        ofRiders("postings").forEach { put("posting", it) { postingView(it) } }
        for ((name, type) in listOf("bikes" to "bike", "helmets" to "helmet", "intercoms" to "intercom")) ofRiders(name).forEach { put(type, it) { gear(name, it) } }
        table("achievement_progress").filter { (_, p) -> long(p, "user_id") in ids && p.get("achieved")?.asBoolean == true }.forEach { (key, p) ->
            put("achievements", JsonObject().apply { addProperty("id", key); add("created_at", p.get("achieved_date")) }) {
                JsonObject().apply { add("user", user(long(p, "user_id")!!)); add("achievement_icons", JsonArray().apply { add(badge(str(p, "id"))) }) }
            }
        }
        ofRiders("getaways").filter { (str(it, "privacy") ?: "public") == "public" }.forEach { put("getaway", it) { feedGetaway(it) } }
        ofRiders("challenge_participants").forEach { p -> table("challenges")[long(p, "challenge_id")]?.let { ch -> put("challenge", p) { JsonObject().apply { add("id", ch.get("id")); add("title", ch.get("title")) } } } }
        table("group_postings").values.filter { (long(it, "group_id") to userId) in members }.forEach { put("group_posting", it) { feedGroupPosting(it) } }
        table("feed_entries").values.forEach { e ->
            put(str(e, "type")!!, e) { objectAt(e, "entity")!!.deepCopy().apply { long(this, "group_id")?.let { add("group", feedGroup(it)) } } }
        }
        if (filter == null) suggestions(userId).forEach { (type, candidates) ->
            candidates.firstOrNull()?.let { newest ->
                entries.add(JsonObject().apply {
                    addProperty("gid", type); addProperty("type", type); addProperty("timestamp", str(newest, "created_at") ?: now())
                    add("suggestions", JsonObject().apply { add("title", suggestionTitles[type]); addProperty("url", "${baseUrl}users/$userId/suggestions/$type") })
                })
            }
        }
        return entries.sortedByDescending { it.get("timestamp").asString }
    }

    /** The badge of an achievement of the catalogue (the riding achievements and the collections held). */
    private fun badge(id: String?) = (listOf(ridingAchievements()) + table("achievement_collections").values)
        .flatMap { arrayAt(it, "achievements").map { a -> a.asJsonObject } }.firstOrNull { str(it, "id") == id }?.get("image_url")

    /** A garage item as FeedBike, FeedHelmet and FeedIntercom read it: brand and model names, owner and counts. */
    private fun gear(name: String, o: JsonObject) = when (name) { "bikes" -> bike(o); "helmets" -> helmet(o); else -> withModel(o, "intercoms_brands") }.deepCopy().apply {
        addProperty("brand_name", str(objectAt(this, "brand"), "name") ?: "")
        addProperty("model_name", str(objectAt(this, "model"), "name") ?: str(o, "model") ?: "")
        add("user", user(long(o, "user_id")!!))
        addCounts(name, o.get("id").asLong, this)
    }

    /** A getaway as FeedGetaway reads it: its privacy and its attendees as riders. */
    private fun feedGetaway(g: JsonObject) = getaway(g).apply {
        addProperty("privacy", str(g, "privacy") ?: "public")
        val attendees = arrayAt(this, "attendees").map { it.asLong }
        addProperty("attendee_count", attendees.size)
        add("attendees", JsonArray().apply { attendees.forEach { add(user(it)) } })
    }

    /** A group as FeedGroup reads it. */
    private fun feedGroup(id: Long) = group(id, viewer ?: 0).apply {
        addProperty("gid", "group-$id"); add("name", get("title"))
        if (!has("privacy")) addProperty("privacy", if (get("private")?.asBoolean == true) "private" else "public")
    }

    /** A posting of a group as FeedGroupPosting reads it. */
    private fun feedGroupPosting(p: JsonObject) = JsonObject().apply {
        val id = p.get("id").asLong
        add("group", feedGroup(long(p, "group_id")!!)); addProperty("id", id); add("user", user(long(p, "user_id")!!)); add("title", p.get("note"))
        add("photos", JsonArray().apply { str(p, "photo_url")?.let { url -> add(JsonObject().apply { addProperty("url", url) }) } })
        addCounts("group_postings", id, this)
    }

    private val suggestionTitles = mapOf("user_suggestions" to "Riders to follow", "trip_suggestions" to "Trips of other riders",
        "posting_suggestions" to "Postings of other riders", "group_suggestions" to "Groups to join", "challenge_suggestions" to "Challenges to join",
        "bike_images" to "Bikes of other riders").mapValues { (_, t) -> JsonObject().apply { addProperty("en", t) } }

    /**
     * The candidates of each suggestion row for a user, newest first: riders the user neither follows nor blocks, their
     * public trips and their postings, groups the user is not in, challenges the user has not joined, and other riders'
     * bikes with a photo.
     */
    private fun suggestions(userId: Long): Map<String, List<JsonObject>> {
        val known = follows.filter { it.first == userId }.map { it.second }.toSet() + userId + blocks.filter { it.first == userId }.map { it.second }
        val others = table("users").filterKeys { it !in known }
        return mapOf(
            "user_suggestions" to others.values,
            "trip_suggestions" to table("trips").values.filter { long(it, "user_id") in others && (str(it, "privacy") ?: "public") == "public" },
            "posting_suggestions" to table("postings").values.filter { long(it, "user_id") in others },
            "group_suggestions" to table("groups").filterKeys { (it to userId) !in members }.values,
            "challenge_suggestions" to table("challenges").values.filter { ch ->
                table("challenge_participants").values.none { long(it, "challenge_id") == long(ch, "id") && long(it, "user_id") == userId }
            },
            "bike_images" to table("bikes").values.filter { long(it, "user_id") != userId && str(it, "photo_large_url") != null },
        ).mapValues { (_, list) -> list.sortedByDescending { str(it, "created_at") } }
    }

    /** A candidate of a suggestion row as FeedWebClient's call of that row reads it. */
    private fun suggested(type: String, o: JsonObject): JsonObject {
        val id = o.get("id").asLong
        return when (type) {
            "user_suggestions" -> user(id).apply { addProperty("gid", "user-$id") }
            "trip_suggestions" -> feedTrip(o)
            "posting_suggestions" -> postingView(o)
            "group_suggestions" -> feedGroup(id)
            "challenge_suggestions" -> o.deepCopy().apply {
                addProperty("gid", "challenge-$id"); addProperty("participants", table("challenge_participants").values.count { long(it, "challenge_id") == id })
            }
            else -> JsonObject().apply { addProperty("gid", "bike-$id"); addProperty("id", id); add("bike", gear("bikes", o)) }
        }
    }

    /** A bike as the app's Bikedeserializer reads it: with the brand and model its model_id names, and its additional photos. */
    private fun bike(b: JsonObject) = withModel(b, "bikes_brands").deepCopy().apply {
        add("additional_photos", JsonArray().apply { table("photos").values.filter { long(it, "bike_id") == long(b, "id") }.forEach(::add) })
    }

    private fun named(o: JsonObject) = JsonObject().apply { add("id", o.get("id")); add("name", o.get("name")) }

    /** A garage item with the brand and model (id and name) of the catalogue's model that its model_id names. */
    private fun withModel(b: JsonObject, catalogue: String): JsonObject {
        val modelId = long(b, "model_id") ?: return b
        for (brand in table(catalogue).values) {
            val model = arrayAt(brand, "models").map { it.asJsonObject }.firstOrNull { long(it, "id") == modelId } ?: continue
            return b.deepCopy().apply { add("brand", named(brand)); add("model", named(model)) }
        }
        return b
    }

    /** A helmet with the brand (id and name) its brand_id names; its model is the name it was given. */
    private fun helmet(h: JsonObject) = table("helmets_brands")[long(h, "brand_id")]?.let { h.deepCopy().apply { add("brand", named(it)) } } ?: h

    private fun garageRoutes() {
        for ((name, photo) in listOf("bikes" to "photo", "helmets" to "photo", "intercoms" to "photo")) {
            // Each item carries its owner as user, from which the app tells its owner's pages and rows.
            fun item(o: JsonObject) = when (name) { "bikes" -> bike(o); "helmets" -> helmet(o); else -> withModel(o, "intercoms_brands") }.deepCopy().apply { add("user", user(o.get("user_id").asLong)) }
            route("GET", "$name/brands", open = true) { list(table("${name}_brands").values) }
            route("GET", "users/{uId}/$name") { c -> list(ownedBy(name, c.id(1)).map { item(it) }) }
            // A new garage item starts with the counters that the app's parsers (Bikedeserializer) read.
            route("POST", "users/{uId}/$name") { c ->
                val fields = c.json().apply {
                    for (k in listOf("comments_count", "trips_count", "likes_count")) if (!has(k)) addProperty(k, 0)
                }
                ok(item(create(name, fields, c.me)))
            }
            route("GET", "$name/{id}") { c -> ok(item(find(name, c.id(1)))) }
            route("PUT", "$name/{id}") { c -> ok(item(update(name, c.id(1), c.json()))) }
            route("DELETE", "$name/{id}") { c -> table(name).remove(c.id(1)); done() }
            route("POST", "$name/{id}/$photo") { c ->
                val url = store(c, "file")
                ok(item(update(name, c.id(1), JsonObject().apply { addProperty("photo_large_url", url); addProperty("photo_thumb_url", url) })))
            }
        }
        // A suggested model without an id gets one; it joins the brand whose id is sent, else the sent brand is new.
        route("POST", "bikes/brands/suggest") { c ->
            val sent = c.json().apply { arrayAt(this, "models").forEach { m -> m.asJsonObject.takeIf { (long(it, "id") ?: -1) < 0 }?.addProperty("id", nextId++) } }
            val brand = table("bikes_brands")[long(sent, "id")] ?: return@route ok(create("bikes_brands", sent))
            ok(brand.apply { if (!has("models")) add("models", JsonArray()); getAsJsonArray("models").addAll(arrayAt(sent, "models")) })
        }
        // A service entry carries its whole bike, as the app's BikeService reads it.
        fun service(s: JsonObject) = s.deepCopy().apply { add("bike", bike(find("bikes", s.get("bike_id").asLong))) }
        route("GET", "bikes/{id}/services") { c -> list(table("services").values.filter { it.get("bike_id").asLong == c.id(1) }.map { service(it) }) }
        route("POST", "bikes/{id}/services") { c -> ok(service(create("services", c.json().apply { addProperty("bike_id", c.id(1)) }, c.me))) }
        route("POST", "bikes/{id}/additional_photos") { c ->
            val url = store(c, "file")
            ok(create("photos", JsonObject().apply { addProperty("bike_id", c.id(1)); addProperty("url", url); addProperty("thumb", url); addProperty("large", url) }, c.me))
        }
        route("DELETE", "photos/{pId}") { c -> table("photos").remove(c.id(1)); done() }
        route("POST", "photos/{photoId}/ai_stylize") { c ->
            val source = find("photos", c.id(1))
            ok(create("photos", source.deepCopy().apply { remove("id"); add("style", c.json().get("style")) }, c.me))
        }
    }

    /**
     * A trip as the backend creates it from an upload: the main section sent with it becomes a
     * section of its own (its id, the trip's id, the uploader), and the reply is the trip as
     * [tripView] gives it.
     */
    private fun createTrip(c: Call): Reply {
        val trip = create("trips", c.json(), c.me)
        trip.getAsJsonObject("main_section")?.let { sent ->
            val section = create("sections", sent, c.me)
            section.addProperty("trip_id", trip.get("id").asLong)
            for (k in listOf("coolness", "comments_count", "likes_count", "driven_trips_count", "driven_users_count")) if (!section.has(k)) section.addProperty(k, 0)
            if (!section.has("tags")) section.add("tags", JsonArray())
            section.add("photos", JsonArray().apply { sent.getAsJsonArray("photos")?.forEach { id -> table("photos")[id.asLong]?.let(::add) } })
            trip.add("main_section", section)
        }
        return ok(tripView(trip))
    }

    private fun tripRoutes() {
        route("GET", "users/{uId}/trips") { c -> list(ownedBy("trips", c.id(1)).map { tripView(it) }) }
        route("POST", "users/{uId}/trips") { c -> createTrip(c) }
        route("GET", "trips/{id}") { c -> ok(tripView(find("trips", c.id(1)))) }
        route("PUT", "trips/{id}") { c -> ok(tripView(update("trips", c.id(1), c.json()))) }
        route("DELETE", "trips/{id}") { c -> table("trips").remove(c.id(1)); done() }
        // A rewind is pending until the trip is read again (tripView renders it then); the request's options are kept.
        route("POST", "trips/{id}/rewind") { c ->
            update("trips", c.id(1), JsonObject().apply { addProperty("rewind_render_status", "PENDING"); add("rewind_video_url", JsonNull.INSTANCE); add("rewind_options", c.json()) })
            done()
        }
        route("GET", "trips/{tId}/matching_sections") { c -> list(matchingSections(c.id(1))) }
        route("POST", "trips/{id}/route") { c ->
            val coordinates = JsonArray()
            table("sections").values.filter { it.get("trip_id")?.asLong == c.id(1) }.forEach { s ->
                s.getAsJsonArray("locations")?.forEach { l ->
                    coordinates.add(JsonArray().apply { add(num(l.asJsonObject, "longitude")); add(num(l.asJsonObject, "latitude")) })
                }
            }
            ok(JsonObject().apply { addProperty("type", "LineString"); add("coordinates", coordinates) })
        }
        // The sections the rider made (a trip's main section is the trip's, not one of these).
        route("GET", "users/{uId}/sections") { c -> list(ownedBy("sections", c.id(1)).filter { long(it, "trip_id") == null }) }
        route("POST", "users/{uId}/sections") { c -> ok(create("sections", asSection(c.json()), c.me)) }
        route("GET", "sections/{id}") { c -> ok(find("sections", c.id(1))) }
        route("PUT", "sections/{id}") { c -> ok(update("sections", c.id(1), c.json())) }
        route("DELETE", "sections/{id}") { c -> table("sections").remove(c.id(1)); done() }
        route("POST", "sections/{section_id}/sensorData") { c ->
            files["files/sensordata/${c.id(1)}"] = "application/octet-stream" to c.body; done()
        }
        route("GET", "sections/{sId}/locations") { c -> ok(find("sections", c.id(1)).get("locations") ?: JsonArray()) }
        route("GET", "sections/{sId}/full_locations") { c -> ok(find("sections", c.id(1)).get("locations") ?: JsonArray()) }
        route("GET", "sections/{sId}/weather") { c -> ok(find("sections", c.id(1)).get("weather") ?: JsonArray()) }
        // A trip photo (the app sends section_ids, comma-separated) joins the photos of each of those sections.
        route("POST", "sections/photos") { c ->
            val ids = (c.part("section_ids") ?: "").split(',').mapNotNull { it.trim().toLongOrNull() }
            val url = store(c, "file")
            val photo = create("photos", JsonObject().apply {
                add("sections", JsonArray().apply { ids.forEach { add(it) } })
                for (k in listOf("latitude", "longitude")) addProperty(k, c.part(k)?.toDoubleOrNull())
                addProperty("timestamp", c.part("timestamp")); addProperty("thumb", url); addProperty("large", url); addProperty("url", url)
                addProperty("likes_count", 0); addProperty("liked_by_me", false)
            }, c.me)
            ids.forEach { id -> table("sections")[id]?.let { s -> (s.get("photos")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray().also { s.add("photos", it) }).add(photo) } }
            ok(photo)
        }
        route("GET", "users/{uId}/jalvenor_sections") { c -> list(ownedBy("jalvenor_sections", c.id(1))) }
        route("POST", "users/{uId}/jalvenor_sections") { c -> ok(create("jalvenor_sections", c.json(), c.me)) }
        route("DELETE", "jalvenor_sections/{rId}") { c -> table("jalvenor_sections").remove(c.id(1)); done() }
    }

    /** A section as the backend answers it: with the counts it keeps, and photo ids turned into the photos. */
    private fun asSection(fields: JsonObject) = fields.deepCopy().apply {
        for (k in listOf("coolness", "comments_count", "likes_count", "driven_trips_count", "driven_users_count")) if (!has(k)) addProperty(k, 0)
        if (!has("tags")) add("tags", JsonArray())
        val ids = fields.get("photos")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        add("photos", JsonArray().apply { ids.forEach { p -> (if (p.isJsonPrimitive) table("photos")[p.asLong] else p.asJsonObject)?.let { add(it) } } })
    }

    /** The sections of no trip that lie along a trip's track: each of their points within about 50 m of one of its points. */
    private fun matchingSections(tripId: Long): List<JsonObject> {
        fun points(s: JsonObject) = s.getAsJsonArray("locations")?.map { it.asJsonObject.let { l -> num(l, "latitude") to num(l, "longitude") } } ?: emptyList()
        val track = table("sections").values.filter { it.get("trip_id")?.asLong == tripId }.flatMap { points(it) }
        return table("sections").values.filter { s ->
            s.get("trip_id") == null && points(s).let { p -> p.isNotEmpty() && p.all { (lat, lon) -> track.any { Math.abs(it.first - lat) < 0.0005 && Math.abs(it.second - lon) < 0.0005 } } }
        }
    }

    private fun group(id: Long, userId: Long) = find("groups", id).deepCopy().apply {
        addProperty("members_count", members.count { it.first == id })
        addProperty("is_member", (id to userId) in members)
    }

    private fun groupRoutes() {
        fun search(c: Call, ids: Collection<Long>) = page(c, ids.map { group(it, c.me) }.filter {
            c.query["q"].isNullOrEmpty() || str(it, "title")?.contains(c.query["q"]!!, true) == true
        })
        route("GET", "groups") { c -> search(c, table("groups").keys) }
        route("GET", "groups/discover") { c -> search(c, table("groups").keys.filter { (it to c.me) !in members }) }
        route("GET", "users/{userId}/groups") { c -> list(members.filter { it.second == c.id(1) }.map { group(it.first, c.me) }) }
        route("POST", "users/{userId}/groups") { c ->
            val created = create("groups", c.json(), c.me); members.addNow(created.get("id").asLong to c.me); ok(group(created.get("id").asLong, c.me))
        }
        route("GET", "users/{userId}/group_invitations") { c -> page(c, groupInvites.filter { it.second == c.id(1) }.map { group(it.first, c.me) }) }
        route("GET", "groups/{groupId}") { c -> ok(group(c.id(1), c.me)) }
        route("PUT", "groups/{groupId}") { c -> update("groups", c.id(1), c.json()); ok(group(c.id(1), c.me)) }
        route("DELETE", "groups/{groupId}") { c -> table("groups").remove(c.id(1)); members.removeAll { it.first == c.id(1) }; done() }
        route("POST", "groups/{groupId}/request") { c ->
            if (find("groups", c.id(1)).get("private")?.asBoolean == true) groupRequests.add(c.id(1) to c.me) else members.addNow(c.id(1) to c.me)
            done()
        }
        route("POST", "groups/{groupId}/accept_invite") { c ->
            if (groupInvites.remove(c.id(1) to c.me)) members.addNow(c.id(1) to c.me); done()
        }
        route("GET", "groups/{groupId}/status/{userId}") { c ->
            val key = c.id(1) to c.id(3)
            val status = when {
                long(find("groups", c.id(1)), "user_id") == c.id(3) -> "owner"
                key in members -> "member"; key in groupRequests -> "requested"; key in groupInvites -> "invited"; else -> "none"
            }
            ok(mapOf("group_id" to c.id(1), "status" to status))
        }
        route("GET", "groups/{groupId}/members") { c -> page(c, users(members.filter { it.first == c.id(1) }.map { it.second }, c.query["q"])) }
        route("DELETE", "groups/{groupId}/members/{userId}") { c -> members.remove(c.id(1) to c.id(3)); done() }
        route("GET", "groups/{groupId}/leaderboard/{duration}") { c -> list(ranking(c, members.filter { it.first == c.id(1) }.map { it.second })) }
        route("GET", "groups/{groupId}/postings") { c -> page(c, table("group_postings").values.filter { it.get("group_id").asLong == c.id(1) }.reversed()) }
        route("POST", "groups/{groupId}/postings") { c ->
            val posting = JsonObject().apply { addProperty("group_id", c.id(1)); addProperty("note", c.part("note") ?: c.json().get("note")?.asString); add("user", user(c.me)) }
            store(c, "photo")?.let { posting.addProperty("photo_url", it) }
            ok(create("group_postings", posting, c.me))
        }
        route("GET", "groups/{groupId}/postings/{postingId}") { c -> ok(find("group_postings", c.id(3))) }
        route("GET", "groups/{groupId}/postings/{postingId}/comments") { c ->
            page(c, table("comments").values.filter { it.get("object_type").asString == "group_postings" && it.get("object_id").asLong == c.id(3) })
        }
        route("POST", "groups/{groupId}/cover_photo") { c -> update("groups", c.id(1), JsonObject().apply { addProperty("cover_photo_url", store(c, "file")) }); ok(group(c.id(1), c.me)) }
        route("POST", "groups/{groupId}/profile_photo") { c -> update("groups", c.id(1), JsonObject().apply { addProperty("profile_photo_url", store(c, "file")) }); ok(group(c.id(1), c.me)) }
    }

    /**
     * A getaway as the app reads it: the riders of its pending invitations as `invitees`, those of
     * accepted ones as `attendees` (a declined or deleted invitation counts for neither), and its
     * organizer as `user`.
     */
    private fun getaway(g: JsonObject) = g.deepCopy().apply {
        val invitations = table("getaway_invitations").values.filter { long(it, "getaway_id") == long(g, "id") }
        fun riders(vararg statuses: String?) = JsonArray().apply {
            invitations.filter { str(it, "status") in statuses }.forEach { inv -> long(inv, "user_id")?.let { add(it) } }
        }
        add("invitees", riders(null, "pending"))
        add("attendees", riders("accepted"))
        long(g, "user_id")?.let { owner -> table("users")[owner]?.let { add("user", user(owner)) } }
    }

    private fun getawayRoutes() {
        // A rider's getaways: his own and those he attends or is invited to (the list's Invitations section).
        route("GET", "users/{id}/getaways") { c ->
            val id = c.id(1)
            list(table("getaways").values.map { getaway(it) }.filter { g -> long(g, "user_id") == id ||
                (arrayAt(g, "invitees") + arrayAt(g, "attendees")).any { it.asLong == id } })
        }
        // Each getaway has its own invitation token, which the owner's share link carries.
        route("POST", "users/{id}/getaways") { c ->
            ok(getaway(create("getaways", c.json().apply { addProperty("invitation_token", UUID.randomUUID().toString()) }, c.me)))
        }
        route("GET", "getaways/explore") { c -> list(table("getaways").values.filter { it.get("public")?.asBoolean != false }.map { getaway(it) }) }
        route("GET", "getaways/{id}") { c -> ok(getaway(find("getaways", c.id(1)))) }
        route("PUT", "getaways/{id}") { c -> ok(getaway(update("getaways", c.id(1), c.json()))) }
        route("DELETE", "getaways/{id}") { c -> table("getaways").remove(c.id(1)); done() }
        route("POST", "getaways/{gId}/photo") { c -> ok(getaway(update("getaways", c.id(1), JsonObject().apply { addProperty("photo_large_url", store(c, "file")) }))) }
        route("GET", "getaways/{id}/getaway_invitations") { c -> list(table("getaway_invitations").values.filter { long(it, "getaway_id") == c.id(1) }) }
        route("POST", "getaways/{id}/getaway_invitations") { c ->
            val body = c.json()
            val ids = body.getAsJsonArray("user_ids")?.map { it.asLong } ?: listOfNotNull(body.get("user_id")?.takeIf { !it.isJsonNull }?.asLong)
            for (uid in ids) {
                table("getaway_invitations").values.firstOrNull { long(it, "getaway_id") == c.id(1) && long(it, "user_id") == uid }
                    ?.let { inv -> body.get("status")?.let { inv.add("status", it) } }
                    ?: create("getaway_invitations", JsonObject().apply {
                        addProperty("getaway_id", c.id(1)); addProperty("token", UUID.randomUUID().toString()); add("status", body.get("status"))
                    }, uid)
            }
            ok(getaway(find("getaways", c.id(1))))
        }
        route("PUT", "getaway_invitations/{id}") { c -> update("getaway_invitations", c.id(1), c.json()); done() }
        route("DELETE", "getaway_invitations/{id}") { c -> table("getaway_invitations").remove(c.id(1)); done() }
        route("POST", "getaway_invitations") { c ->
            // The app sends the token as the query parameter invitation_token (RiserApi.acceptGetawayInvitationByToken):
            // an invitation's token, or a getaway's from its share link, which makes the rider's invitation accepted.
            val token = c.query["invitation_token"]
            val invitation = table("getaway_invitations").values.firstOrNull { str(it, "token") == token }
                ?: table("getaways").values.firstOrNull { str(it, "invitation_token") == token }?.let { g ->
                    table("getaway_invitations").values.firstOrNull { long(it, "getaway_id") == long(g, "id") && long(it, "user_id") == c.me }
                        ?: create("getaway_invitations", JsonObject().apply { addProperty("getaway_id", long(g, "id")); addProperty("token", UUID.randomUUID().toString()) })
                }
            invitation?.let { it.addProperty("status", "accepted"); it.addProperty("user_id", c.me); done() }
                ?: error(404, "NOT_FOUND", "Unknown invitation")
        }
    }

    private fun routingRoutes() {
        // A re-route goes from the rider's position through the waypoints sent, whatever its roundtrip flag.
        for (name in listOf("route", "reroute")) route("GET", "routing/$name", open = true) { c ->
            directions((if (name == "route") roundTrip(c.query) else null) ?: c.query["waypoints"] ?: "", c.query["weighting"])?.let { ok(it) }
                ?: error(400, "INVALID_WAYPOINTS", "At least two waypoints are needed")
        }
    }

    /** The planned routes of a user (the app's RestService names the user's id vehicleId). */
    private fun plannedRouteRoutes() {
        route("GET", "bikes/{uId}/routes") { c -> list(ownedBy("planned_routes", c.id(1))) }
        route("POST", "bikes/{uId}/routes") { c ->
            if (c.id(1) != c.me) return@route error(403, "FORBIDDEN", "Not your routes")
            ok(create("planned_routes", c.json().apply { addProperty("updated_at", now()) }, c.me))
        }
        route("DELETE", "bikes/{uId}/routes/{rId}") { c ->
            if (table("planned_routes")[c.id(3)]?.get("user_id")?.asLong != c.me) return@route error(404, "NOT_FOUND", "No such route")
            table("planned_routes").remove(c.id(3)); done()
        }
    }

    /** Places that geocoding answers from, as "name;latitude;longitude" lines. */
    var places: List<Triple<String, Double, Double>> = emptyList()

    fun loadPlaces(lines: Sequence<String>) {
        places = lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.map {
            val f = it.split(';'); Triple(f[0], f[1].toDouble(), f[2].toDouble())
        }.toList()
    }

    private fun distance(a: Triple<String, Double, Double>, lat: Double, lon: Double) =
        Math.hypot(a.second - lat, (a.third - lon) * Math.cos(Math.toRadians(lat)))

    private fun suggestion(p: Triple<String, Double, Double>) = mapOf("text" to p.first, "magicKey" to p.first, "isCollection" to false)
    // The app's PlaceDetail reads the position from "lat"/"lng" beside the geometry (Gson sets no derived field).
    private fun detail(p: Triple<String, Double, Double>) = mapOf("geometry" to mapOf("coordinates" to listOf(p.third, p.second)),
        "extent" to listOf(p.third - 0.05, p.second - 0.05, p.third + 0.05, p.second + 0.05), "type" to "place",
        "lat" to p.second, "lng" to p.third)
    private fun reverse(p: Triple<String, Double, Double>) = mapOf("properties" to mapOf("LongLabel" to p.first, "ShortLabel" to p.first))

    private fun placeRoutes() {
        route("GET", "geo/suggest") { c ->
            val q = c.query["q"] ?: ""
            val lat = c.query["latitude"]?.toDoubleOrNull(); val lon = c.query["longitude"]?.toDoubleOrNull()
            val found = places.filter { it.first.contains(q, true) }
            ok((if (lat != null && lon != null) found.sortedBy { distance(it, lat, lon) } else found).map { suggestion(it) })
        }
        route("GET", "geo/geocode") { c -> places.firstOrNull { it.first == c.query["magicKey"] }?.let { ok(detail(it)) } ?: error(404, "NOT_FOUND", "No such place") }
        route("GET", "geo/reverse") { c ->
            val lat = c.query["latitude"]!!.toDouble(); val lon = c.query["longitude"]!!.toDouble()
            ok(places.sortedBy { distance(it, lat, lon) }.take(1).map { reverse(it) })
        }
    }

    /** The support files each user sent (SupportFileProvider.uploadLogs): file name to bytes, in arrival order. */
    val logs = HashMap<Long, MutableList<Pair<String, ByteArray>>>()

    // The app sends its basic pair (ApiCredentials), which names no user: the user of the path must be known.
    init {
        route("POST", "api/v2/users/{uId}/logs", open = true) { c ->
            find("users", c.id(3))
            c.parts().values.forEach { (name, bytes) -> logs.getOrPut(c.id(3)) { ArrayList() }.add((name ?: "upload") to bytes) }
            done()
        }
    }
}

/** Length in metres of the great circle between two (longitude, latitude) points. */
private fun metres(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
    val dLat = Math.toRadians(b.second - a.second)
    val dLon = Math.toRadians(b.first - a.first)
    val h = Math.sin(dLat / 2).let { it * it } +
        Math.cos(Math.toRadians(a.second)) * Math.cos(Math.toRadians(b.second)) * Math.sin(dLon / 2).let { it * it }
    return 2 * 6371008.8 * Math.asin(Math.sqrt(h))
}

/** The points as an encoded polyline of precision 6, the geometry format of the directions answer. */
private fun polyline6(points: List<Pair<Double, Double>>): String {
    val out = StringBuilder()
    var lastLat = 0L
    var lastLon = 0L
    fun put(value: Long) {
        var v = if (value < 0) (value shl 1).inv() else value shl 1
        while (v >= 0x20) {
            out.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar()); v = v shr 5
        }
        out.append((v + 63).toInt().toChar())
    }
    for ((lon, lat) in points) {
        val la = Math.round(lat * 1e6)
        val lo = Math.round(lon * 1e6)
        put(la - lastLat); put(lo - lastLon)
        lastLat = la; lastLon = lo
    }
    return out.toString()
}

/**
 * A round trip ("roundtrip=true") from the first waypoint: a triangle of the asked length
 * ("roundtrip_distance", metres) that heads out on the asked bearing ("bearings"), as waypoints
 * "lon,lat;…" back to the start; null for other requests.
 */
internal fun roundTrip(query: Map<String, String>): String? {
    if (query["roundtrip"] != "true") return null
    val start = query["waypoints"]?.split(';')?.firstOrNull()?.split(',')?.let { it[0].toDouble() to it[1].toDouble() } ?: return null
    val side = (query["roundtrip_distance"]?.toDoubleOrNull() ?: 0.0) / 3 / 6371008.8
    val bearing = query["bearings"]?.toDoubleOrNull() ?: 0.0
    fun corner(degrees: Double): Pair<Double, Double> {
        val b = Math.toRadians(degrees); val lat = Math.toRadians(start.second)
        val toLat = Math.asin(Math.sin(lat) * Math.cos(side) + Math.cos(lat) * Math.sin(side) * Math.cos(b))
        val toLon = Math.toRadians(start.first) + Math.atan2(Math.sin(b) * Math.sin(side) * Math.cos(lat), Math.cos(side) - Math.sin(lat) * Math.sin(toLat))
        return Math.toDegrees(toLon) to Math.toDegrees(toLat)
    }
    return listOf(start, corner(bearing - 30), corner(bearing + 30), start).joinToString(";") { "${it.first},${it.second}" }
}

/**
 * The steps of a straight leg as a routing server gives them: one along the leg (depart), then the
 * maneuver at its end (arrive at the waypoint or destination), with its banner.
 */
private fun legSteps(from: Pair<Double, Double>, to: Pair<Double, Double>, length: Double, last: Boolean): JsonArray {
    fun step(type: String, at: Pair<Double, Double>, points: List<Pair<Double, Double>>, distance: Double, text: String) = JsonObject().apply {
        addProperty("distance", distance); addProperty("duration", distance / (50 / 3.6)); addProperty("weight", distance)
        addProperty("geometry", polyline6(points)); addProperty("name", ""); addProperty("mode", "driving")
        add("maneuver", JsonObject().apply {
            add("location", JsonArray().apply { add(at.first); add(at.second) }); addProperty("type", type); addProperty("instruction", text)
        })
        add("bannerInstructions", JsonArray().apply {
            add(JsonObject().apply { addProperty("distanceAlongGeometry", distance); add("primary", JsonObject().apply { addProperty("text", text); addProperty("type", type) }) })
        })
    }
    val arrive = if (last) "You have arrived at your destination" else "You have arrived at your waypoint"
    return JsonArray().apply {
        add(step("depart", from, listOf(from, to), length, arrive))
        add(step("arrive", to, listOf(to, to), 0.0, arrive))
    }
}

/**
 * A route straight through the waypoints ("lon,lat;lon,lat;…"), one leg between each two, with the
 * real length along them and the time at 50 km/h.
 */
internal fun directions(waypoints: String, profile: String?): JsonObject? {
    val points = waypoints.split(';').filter { it.isNotBlank() }.map { p ->
        p.split(',').let { it[0].toDouble() to it[1].toDouble() }
    }
    if (points.size < 2) return null
    val legs = JsonArray()
    var total = 0.0
    for (i in 1 until points.size) {
        val length = metres(points[i - 1], points[i])
        total += length
        legs.add(JsonObject().apply {
            addProperty("distance", length); addProperty("duration", length / (50 / 3.6)); addProperty("weight", length)
            addProperty("summary", ""); add("steps", legSteps(points[i - 1], points[i], length, i == points.size - 1))
        })
    }
    val route = JsonObject().apply {
        addProperty("distance", total); addProperty("duration", total / (50 / 3.6)); addProperty("weight", total)
        addProperty("weight_name", profile ?: "fastest"); addProperty("geometry", polyline6(points)); add("legs", legs)
        addProperty("uuid", UUID.randomUUID().toString())
    }
    return JsonObject().apply {
        addProperty("code", "Ok")
        addProperty("uuid", UUID.randomUUID().toString())
        add("routes", JsonArray().apply { add(route) })
        add("waypoints", JsonArray().apply {
            points.forEach { (lon, lat) -> add(JsonObject().apply { addProperty("name", ""); add("location", JsonArray().apply { add(lon); add(lat) }) }) }
        })
    }
}

/** Runs the stand-in on its own: the port is the first argument (a free one when missing). */
fun main(args: Array<String>) {
    val backend = BackendStandIn()
    java.io.File("stubs/backend/places.txt").takeIf { it.exists() }?.let { f -> f.useLines { backend.loadPlaces(it) } }
    backend.start(args.firstOrNull()?.toInt() ?: 0)
    println("Backend stand-in at ${backend.baseUrl}")
}
