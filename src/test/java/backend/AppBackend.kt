package backend

import app.environment.RiserKitEnvironment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixrivik.riserkit.model.mapping.LoginModel
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * One backend stand-in for the test JVM, with the app pointed at it (`ixrivik.backend.host`) before
 * the Application starts: call [start] from a @BeforeClass. [signUp] signs a new user in through
 * the app's own repositories and session store.
 */
object AppBackend {
    val server: BackendStandIn by lazy { BackendStandIn().start() }
    var token: String = ""

    fun start() {
        System.setProperty("ixrivik.backend.host", server.baseUrl.removePrefix("http://").trimEnd('/'))
    }

    /** Signs a new user up and in as the intro does; gives the user id. */
    fun signUp(email: String = "rider${System.nanoTime()}@example.org"): Long = runBlocking {
        val env = RiserKitEnvironment.current
        val login = env.syncComponent.onboardingRepository
        login.register(email, "Ann", "Rider", "", "secret", "t1", null)
        val session = login.login(LoginModel.PASSWORD(email, "secret", "t1"))
        env.userPreferences.saveSession(session.token, session.user, session.refreshToken, "")
        token = session.token
        session.user.id
    }

    /** A call of the signed-in user straight to the stand-in (to seed or read back its state). */
    fun call(method: String, path: String, body: Any? = null): JsonObject? {
        val payload = body?.let { (if (it is String) it else com.google.gson.Gson().toJson(it)).toRequestBody("application/json".toMediaType()) }
        val request = Request.Builder().url(server.baseUrl + path).header("Authorization", "Token \"$token\"")
            .method(method, payload ?: if (method == "GET") null else "{}".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { r ->
            val text = r.body!!.string()
            val json = JsonParser.parseString(text.ifEmpty { "{}" })
            return if (json.isJsonObject) json.asJsonObject else JsonObject().apply { add("items", json) }
        }
    }
}
