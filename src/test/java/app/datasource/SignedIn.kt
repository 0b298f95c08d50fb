package app.datasource

import app.environment.RiserKitEnvironment
import backend.BackendStandIn
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * One backend stand-in per test JVM; the app (IxriVik) reads its address from `ixrivik.backend.host`,
 * so it starts before the first Application of a test class (call [start] in @BeforeClass).
 */
object SignedIn {
    val backend: BackendStandIn by lazy { BackendStandIn().start() }
    private var count = 0

    /** Points the app at this stand-in again: other test classes of the JVM point it at theirs. */
    fun start() = backend.also { System.setProperty("ixrivik.backend.host", it.baseUrl.removePrefix("http://").trimEnd('/')) }

    /** Signs a new user up and in through the app's LoginRepository and keeps the session as the app does. */
    fun me(first: String = "Ann"): Long = runBlocking {
        val env = RiserKitEnvironment.current
        val repo = env.syncComponent.onboardingRepository
        val email = "${first.lowercase()}${count++}@example.org"
        repo.register(email, first, "Rider", "", "secret", "t1", null)
        val session = repo.loginWithPassword(email, "secret", "t1")
        env.userPreferences.saveSession(session.token, session.user, session.refreshToken, "")
        session.user.id
    }

    /** Runs [action] while the backend refuses every call with [status], until the app logs a line starting with [failure]. */
    fun whileRefused(status: Int, failure: String, action: () -> Unit) {
        val logged = java.util.concurrent.CopyOnWriteArrayList<String>()
        val tree = object : timber.log.Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
        }
        timber.log.Timber.plant(tree)
        backend.refusing = status
        try {
            action()
            repeat(300) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
                if (logged.any { it.startsWith(failure) }) return
                Thread.sleep(10)
            }
            org.junit.Assert.fail("not logged: $failure")
        } finally {
            backend.refusing = null
            timber.log.Timber.uproot(tree)
        }
    }

    /** A call of the signed-in user (the app's session token) straight to the backend, to set up what it holds. */
    fun asMe(method: String, path: String, json: String? = null) =
        call(method, path, json, "Token \"${RiserKitEnvironment.current.sessionToken}\"")

    /** A trip as the backend holds it, with its main section. */
    fun tripJson(owner: Long, title: String, date: String) =
        """{"title":"$title","date":"$date","privacy":"public","bike_id":0,"comments_count":0,"likes_count":0,
           "main_section":{"id":${5000 + count++},"user_id":$owner,"title":"$title","distance":12000.0,"duration":3600.0,
           "comments_count":0,"likes_count":0,"generator":"tracking","tags":[],"photos":[],"coolness":0,
           "driven_trips_count":1,"driven_users_count":1}}"""

    /** Another user, acting on the backend directly: sign-up and login give its token. */
    class Other(first: String, fields: String = "") {
        val token: String
        val id: Long

        init {
            val email = "${first.lowercase()}${count++}@example.org"
            call("POST", "users", """{"email":"$email","password":"pw","firstname":"$first","lastname":"Other"$fields}""", BASIC)
            val s = call("POST", "sessions", """{"email":"$email","password":"pw","login_type":"password"}""", BASIC)
            token = s.get("token").asString
            id = s.getAsJsonObject("user").get("id").asLong
        }

        fun call(method: String, path: String, json: String? = null) = call(method, path, json, "Token \"$token\"")
    }

    private const val BASIC = "Basic aXhyaXZpazppeHJpdmlr"
    private val http = OkHttpClient()

    fun call(method: String, path: String, json: String?, auth: String): JsonObject {
        val body = (json ?: "{}".takeIf { method == "POST" || method == "PUT" })?.toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(backend.baseUrl + path).header("Authorization", auth).method(method, body).build()
        http.newCall(request).execute().use { r ->
            val text = r.body!!.string()
            check(r.isSuccessful) { "$method $path: ${r.code} $text" }
            return JsonParser.parseString(text).let { if (it.isJsonObject) it.asJsonObject else JsonObject().apply { add("list", it) } }
        }
    }

    /** What the stand-in holds in one of its tables (it has no route that reads complaints back). */
    @Suppress("UNCHECKED_CAST")
    fun table(name: String): Collection<JsonObject> {
        val f = BackendStandIn::class.java.getDeclaredField("tables").apply { isAccessible = true }
        return (f.get(backend) as Map<String, Map<Long, JsonObject>>)[name]?.values ?: emptyList()
    }
}
