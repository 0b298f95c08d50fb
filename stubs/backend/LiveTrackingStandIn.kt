/*
 * The live tracking service of the backend stand-in. The JDK HttpServer can't upgrade a connection
 * to a websocket, so this front listener owns the public port: it serves the live tracking socket
 * (`GET /livetracking/update/{sessionId}/{apiKey}/{secret}/`, RFC 6455) itself and relays every
 * other connection to the JDK server on its internal port (with `Connection: close`, so a client
 * never reuses a relayed connection for its socket). The REST half (livetracking/api/session/)
 * is answered through [rest] from BackendStandIn's dispatch.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

class LiveTrackingStandIn(private val backendPort: Int) {

    private val gson = Gson()
    private var server: ServerSocket? = null

    /** Open sessions: id to secret. */
    val sessions = ConcurrentHashMap<String, String>()

    /** The positions each session got over its socket, in the order they came (the app's JSON). */
    val positions = ConcurrentHashMap<String, MutableList<JsonObject>>()

    val port: Int get() = server!!.localPort

    fun start(port: Int): LiveTrackingStandIn {
        val s = ServerSocket(port, 50, InetAddress.getLoopbackAddress())
        server = s
        thread(isDaemon = true, name = "live-tracking-front") {
            while (!s.isClosed) {
                val client = try { s.accept() } catch (e: Exception) { break }
                thread(isDaemon = true) { runCatching { client.use { serve(it) } } }
            }
        }
        return this
    }

    fun stop() {
        server?.close()
        server = null
    }

    fun positionsOf(sessionId: String): List<JsonObject> =
        positions[sessionId]?.let { synchronized(it) { it.toList() } } ?: emptyList()

    // REST: POST livetracking/api/session/ opens a session, POST livetracking/api/session/{id} closes it.

    fun rest(method: String, path: List<String>, headers: Map<String, String>, body: ByteArray): BackendStandIn.Reply {
        if (headers["api-key"].isNullOrEmpty()) return reply(401, JsonObject().apply { addProperty("detail", "Missing api-key") })
        if (method != "POST" || path.size !in 3..4 || path[2] != "session") return reply(404, JsonObject())
        val json = runCatching { JsonParser.parseString(String(body)).asJsonObject }.getOrElse { JsonObject() }
        if (path.size == 3) {
            val id = UUID.randomUUID().toString()
            val secret = UUID.randomUUID().toString()
            sessions[id] = secret
            positions[id] = Collections.synchronizedList(ArrayList())
            return reply(200, JsonObject().apply {
                addProperty("ws_channel", "livetracking/update/$id/")
                add("session_links", JsonObject().apply { addProperty("public_viewer", "http://127.0.0.1:$port/livetracking/view/$id") })
                addProperty("session_id", id)
                addProperty("session_secret", secret)
            })
        }
        val id = path[3]
        val secret = sessions[id] ?: return reply(404, JsonObject())
        if (json.get("session_secret")?.asString != secret) return reply(403, JsonObject())
        sessions.remove(id)
        return BackendStandIn.Reply(200, ByteArray(0))
    }

    private fun reply(code: Int, body: JsonObject) = BackendStandIn.Reply(code, gson.toJson(body).toByteArray())

    // The front listener

    private fun serve(client: Socket) {
        val input = client.getInputStream()
        val head = readHead(input) ?: return
        val lines = String(head, Charsets.ISO_8859_1).split("\r\n")
        val target = lines[0].split(' ').getOrElse(1) { "" }
        val headers = lines.drop(1).filter { ':' in it }
            .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        val parts = target.substringBefore('?').trim('/').split('/')
        if (parts.size == 5 && parts[0] == "livetracking" && parts[1] == "update" &&
            headers["upgrade"].equals("websocket", ignoreCase = true)) {
            socket(client, input, parts[2], parts[4], headers["sec-websocket-key"] ?: "")
        } else {
            relay(client, input, lines)
        }
    }

    /** Reads up to and with the blank line that ends the request head. */
    private fun readHead(input: InputStream): ByteArray? {
        val out = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) return null
            out.write(b)
            val n = out.size()
            if (n >= 4) {
                val a = out.toByteArray()
                if (a[n - 4] == '\r'.code.toByte() && a[n - 3] == '\n'.code.toByte() && a[n - 2] == '\r'.code.toByte() && a[n - 1] == '\n'.code.toByte()) return a
            }
        }
    }

    private fun relay(client: Socket, input: InputStream, lines: List<String>) {
        val head = lines.filter { it.isNotEmpty() && !it.startsWith("connection:", ignoreCase = true) }
            .joinToString("\r\n") + "\r\nConnection: close\r\n\r\n"
        Socket(InetAddress.getLoopbackAddress(), backendPort).use { backend ->
            backend.getOutputStream().apply { write(head.toByteArray(Charsets.ISO_8859_1)); flush() }
            val up = thread(isDaemon = true) { runCatching { pump(input, backend.getOutputStream()) } }
            runCatching { pump(backend.getInputStream(), client.getOutputStream()) }
            up.interrupt()
        }
    }

    private fun pump(from: InputStream, to: OutputStream) {
        val buf = ByteArray(8192)
        while (true) {
            val n = from.read(buf)
            if (n < 0) break
            to.write(buf, 0, n)
            to.flush()
        }
    }

    private fun socket(client: Socket, input: InputStream, sessionId: String, secret: String, key: String) {
        val out = client.getOutputStream()
        val known = sessions[sessionId]
        if (key.isEmpty() || (known != null && known != secret)) {
            out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
            return
        }
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
            "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
        out.flush()
        val kept = positions.getOrPut(sessionId) { Collections.synchronizedList(ArrayList()) }
        val message = ByteArrayOutputStream()
        while (true) {
            val b0 = input.read()
            val b1 = input.read()
            if (b0 < 0 || b1 < 0) return
            var len = (b1 and 0x7f).toLong()
            if (len == 126L) len = readN(input, 2).fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xff) }
            else if (len == 127L) len = readN(input, 8).fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xff) }
            val mask = if (b1 and 0x80 != 0) readN(input, 4) else null
            val payload = readN(input, len.toInt())
            if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
            when (b0 and 0x0f) {
                0x8 -> { frame(out, 0x8, payload); return }
                0x9 -> frame(out, 0xA, payload)
                0x0, 0x1 -> {
                    message.write(payload)
                    if (b0 and 0x80 != 0) {
                        val text = message.toString("UTF-8")
                        message.reset()
                        val location = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: continue
                        kept.add(location)
                        val answer = JsonObject().apply {
                            addProperty("status", "ok")
                            addProperty("num_viewers", 0)
                            addProperty("timestamp", location.get("timestamp")?.asLong ?: 0L)
                        }
                        frame(out, 0x1, gson.toJson(answer).toByteArray())
                    }
                }
            }
        }
    }

    private fun readN(input: InputStream, n: Int): ByteArray {
        val a = ByteArray(n)
        var off = 0
        while (off < n) {
            val r = input.read(a, off, n - off)
            if (r < 0) throw java.io.EOFException()
            off += r
        }
        return a
    }

    /** An unmasked server frame. */
    @Synchronized
    private fun frame(out: OutputStream, opcode: Int, payload: ByteArray) {
        out.write(0x80 or opcode)
        when {
            payload.size < 126 -> out.write(payload.size)
            payload.size < 65536 -> { out.write(126); out.write(payload.size shr 8); out.write(payload.size and 0xff) }
            else -> { out.write(127); for (i in 7 downTo 0) out.write(((payload.size.toLong() shr (8 * i)) and 0xff).toInt()) }
        }
        out.write(payload)
        out.flush()
    }
}
