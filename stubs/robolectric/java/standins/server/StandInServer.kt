// Stands in for the app's back end (InstantCore v1/v2/v3, InstantUser, kas, InstantTicketing,
// store), which can't be had here: an HTTP server on the JDK's HttpServer, on a free loopback
// port, answering the Retrofit services' endpoints from its own data set (StandInData) and from
// what is posted to it (StandInState). The app reaches it through its own server address
// setting (KEY_ADDRESS_IP_CUSTOM_2), written by pointAppAt.
package standins.server

import android.content.Context
import androidx.preference.PreferenceManager
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class StandInServer private constructor(private val http: HttpServer, val state: StandInState) {

    /** The server root, as the app's setting takes it: "http://127.0.0.1:PORT/". */
    val url: String = "http://127.0.0.1:${http.address.port}/"

    private val routes: List<Route> = networkRoutes(state, this) + transportRoutes(state) + placeRoutes(state) +
        journeyRoutes(state) + accountRoutes(state, this) + elevatorRoutes(state) + rideSharingRoutes(state) +
        airportRoutes(state) + todTripRoutes(state)

    fun stop() {
        http.stop(0)
    }

    /**
     * Points the app at this server through its own setting: the KEY_ADDRESS_IP_CUSTOM_2 preference
     * of the default preferences, which getStoredServerAddress reads. The Koin base URLs are singles,
     * so this has to happen before they are first resolved.
     */
    fun pointAppAt(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(KEY_SERVER_ADDRESS, url)
            .commit()
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val call = exchange.toCall()
            if (call == null) Reply.error(404, "No such service") else dispatch(call)
        } catch (e: Exception) {
            Reply.error(400, e.message ?: e.javaClass.simpleName)
        }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        reply.location?.let { exchange.responseHeaders.add("Location", it) }
        val bytes = reply.bytes
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun dispatch(call: Call): Reply {
        val matches = routes.mapNotNull { route -> route.match(call)?.let { route to it } }
        if (matches.isEmpty()) return Reply.error(404, "No endpoint ${call.method} ${call.base}${call.path}")
        // The most specific pattern wins: "lines/disruptions" over "lines/{lineId}".
        val (route, params) = matches.filter { it.first.method == call.method }.maxByOrNull { it.first.literals }
            ?: return Reply.error(405, "${call.method} not allowed on ${call.path}")
        val bound = call.copy(params = params)
        params["networkId"]?.let { if (it != state.data.network.id.toString()) return Reply.error(404, "Unknown network $it") }
        return route.handler(bound)
    }

    private fun HttpExchange.toCall(): Call? {
        val rawPath = requestURI.rawPath.removePrefix("/")
        val base = BASES.firstOrNull { rawPath.startsWith(it) } ?: ""
        if (base.isEmpty()) return null
        return Call(
            method = requestMethod,
            base = base,
            path = rawPath.removePrefix(base).trimEnd('/'),
            query = parseForm(requestURI.rawQuery),
            headers = requestHeaders,
            body = requestBody.use { it.readBytes() },
        )
    }

    companion object {
        const val KEY_SERVER_ADDRESS = "KEY_ADDRESS_IP_CUSTOM_2"

        const val V1 = "InstantCore/v1/"
        const val V2 = "InstantCore/v2/"
        const val V3 = "InstantCore/v3/"
        const val USER = "InstantUser/v1/"
        const val OAUTH = "InstantUser/"
        const val KAS = "kas/v1/"
        const val TICKETING = "InstantTicketing/v3/"
        const val STORE = "store/v1/"
        const val FILES = "files/"

        // Longest first, so that InstantUser/v1/ wins over InstantUser/.
        private val BASES = listOf(V1, V2, V3, USER, KAS, TICKETING, STORE, FILES, OAUTH)

        /** Starts a server on a free loopback port, with a fresh data set and empty stores. */
        @JvmStatic
        fun start(): StandInServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val server = StandInServer(http, StandInState(StandInData.create()))
            http.createContext("/") { server.handle(it) }
            http.executor = Executors.newFixedThreadPool(4) { runnable ->
                Thread(runnable, "stand-in-server").apply { isDaemon = true }
            }
            http.start()
            return server
        }
    }
}

// region routing

internal data class Call(
    val method: String,
    val base: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Headers,
    val body: ByteArray,
    val params: Map<String, String> = emptyMap(),
) {
    val text: String get() = String(body, Charsets.UTF_8)

    fun param(name: String): String = params.getValue(name)

    fun query(name: String): String? = query[name]

    fun form(): Map<String, String> = parseForm(text)

    inline fun <reified T> body(): T = json.fromJson(text, T::class.java)

    fun bodyTree(): JsonElement = json.fromJson(text, JsonElement::class.java) ?: JsonObject()

    /** The "Bearer xyz" value of the Authorization header, without its type. */
    val bearer: String?
        get() = headers.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)
}

internal class Reply(
    val status: Int,
    val bytes: ByteArray,
    val contentType: String = "application/json; charset=utf-8",
    val location: String? = null,
) {
    companion object {
        fun json(body: Any?, status: Int = 200) = Reply(status, json.toJson(body).toByteArray())
        fun ok() = Reply(200, "{}".toByteArray())
        fun noContent() = Reply(204, ByteArray(0))
        fun error(status: Int, message: String) = Reply(status, json.toJson(mapOf("error" to message)).toByteArray())
        fun redirect(location: String) = Reply(302, ByteArray(0), location = location)
    }
}

internal class Route(val method: String, private val bases: Set<String>, pattern: String, val handler: (Call) -> Reply) {
    private val segments = pattern.split('/')
    val literals = segments.count { !it.startsWith("{") }

    /** The path parameters when the call's base and path fit this route, else null. */
    fun match(call: Call): Map<String, String>? {
        if (call.base !in bases) return null
        val parts = call.path.split('/')
        if (parts.size != segments.size) return null
        val params = mutableMapOf<String, String>()
        segments.zip(parts).forEach { (segment, part) ->
            when {
                segment.startsWith("{") -> params[segment.trim('{', '}')] = URLDecoder.decode(part, "UTF-8")
                segment != part -> return null
            }
        }
        return params
    }
}

/** Collects routes by method; each route names the base paths it is served under. */
internal class Routes {
    val list = mutableListOf<Route>()
    fun get(pattern: String, vararg bases: String, handler: (Call) -> Reply) = add("GET", pattern, bases, handler)
    fun post(pattern: String, vararg bases: String, handler: (Call) -> Reply) = add("POST", pattern, bases, handler)
    fun put(pattern: String, vararg bases: String, handler: (Call) -> Reply) = add("PUT", pattern, bases, handler)
    fun delete(pattern: String, vararg bases: String, handler: (Call) -> Reply) = add("DELETE", pattern, bases, handler)
    private fun add(method: String, pattern: String, bases: Array<out String>, handler: (Call) -> Reply) {
        list += Route(method, bases.toSet(), pattern, handler)
    }
}

internal fun routes(block: Routes.() -> Unit): List<Route> = Routes().apply(block).list

// endregion

// region JSON helpers

/** The app's own Gson, the one its Retrofit converters read with. */
internal val json: Gson get() = createJsonConverterFactory()

/**
 * One body for two DTO families served at one path (a legacy and a new service): the two trees
 * merged key by key, so that each side's fields are there.
 */
internal fun merged(first: Any, second: Any): JsonElement = mergedTrees(json.toJsonTree(first), json.toJsonTree(second))

internal fun mergedTrees(a: JsonElement, b: JsonElement): JsonElement = when {
    a.isJsonObject && b.isJsonObject -> JsonObject().apply {
        a.asJsonObject.entrySet().forEach { (key, value) -> add(key, value) }
        b.asJsonObject.entrySet().forEach { (key, value) ->
            add(key, a.asJsonObject.get(key)?.let { mergedTrees(it, value) } ?: value)
        }
    }
    a.isJsonArray && b.isJsonArray && a.asJsonArray.size() == b.asJsonArray.size() -> com.google.gson.JsonArray().apply {
        a.asJsonArray.zip(b.asJsonArray).forEach { (x, y) -> add(mergedTrees(x, y)) }
    }
    a.isJsonNull -> b
    else -> a
}

internal fun parseForm(raw: String?): Map<String, String> =
    raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
        val name = pair.substringBefore('=')
        URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
    }

// endregion
