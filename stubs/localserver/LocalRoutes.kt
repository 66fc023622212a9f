/* Part of the local server that stands in for the SDK's backend: how a module declares its endpoints. */
package localserver

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.Json
import java.net.URLDecoder

/**
 * One module's endpoints. A subclass declares them in `init` with [get]/[post]/[put]/[delete]; a
 * handler returns the envelope's data (a JsonElement; null for `{}`) or a [LocalAnswer], or
 * throws [LocalError]. Path segments written `{name}` match anything and reach the handler as
 * [LocalCall.pathParams]. Module state may live in the subclass's fields.
 */
abstract class LocalRoutes(val state: LocalState) {
    internal val routes = mutableListOf<Route>()

    protected fun get(path: String, handler: (LocalCall) -> Any?) = add("GET", path, handler)
    protected fun post(path: String, handler: (LocalCall) -> Any?) = add("POST", path, handler)
    protected fun put(path: String, handler: (LocalCall) -> Any?) = add("PUT", path, handler)
    protected fun delete(path: String, handler: (LocalCall) -> Any?) = add("DELETE", path, handler)

    private fun add(method: String, path: String, handler: (LocalCall) -> Any?) {
        routes += Route(method, path.trim('/').split('/'), handler)
    }

    internal class Route(val method: String, val segments: List<String>, val handler: (LocalCall) -> Any?) {
        fun match(method: String, path: String): Map<String, String>? {
            val parts = path.trim('/').split('/')
            if (method != this.method || parts.size != segments.size) return null
            val params = mutableMapOf<String, String>()
            for ((pattern, part) in segments.zip(parts)) {
                if (pattern.startsWith("{") && pattern.endsWith("}")) {
                    params[pattern.substring(1, pattern.length - 1)] = URLDecoder.decode(part, "UTF-8")
                } else if (pattern != part) {
                    return null
                }
            }
            return params
        }
    }
}

/** One request as a route sees it. */
class LocalCall internal constructor(
    private val exchange: HttpExchange,
    val state: LocalState,
    /** The server's own address, to build full next-page or file URLs. */
    val baseUrl: String,
    val pathParams: Map<String, String>,
) {
    val method: String = exchange.requestMethod
    val path: String = exchange.requestURI.rawPath

    val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&')
        .filter { it.isNotEmpty() }
        .associate {
            val key = it.substringBefore('=')
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    val bodyBytes: ByteArray by lazy { exchange.requestBody.readBytes() }

    /** The JSON body (`{}` when empty); a body that is not a JSON object answers 400. */
    val body: JsonObject by lazy {
        if (bodyBytes.isEmpty()) JsonObject(emptyMap()) else try {
            Json.parseToJsonElement(String(bodyBytes)).jsonObject
        } catch (e: Exception) {
            throw LocalError(400, 400, "body is not a JSON object", "bad_request")
        }
    }

    /** A query parameter that must be there (400 otherwise). */
    fun queryParam(name: String): String =
        query[name] ?: throw LocalError(400, 400, "missing query parameter $name", "bad_request")

    /** A string field of the body that must be there (400 otherwise). */
    fun bodyString(name: String): String =
        (body[name] as? JsonPrimitive)?.contentOrNull
            ?: throw LocalError(400, 400, "missing field $name", "bad_request")

    /** The account whose token the Authorization header (`Bearer <kid>`) carries, or null. */
    val account: LocalAccount? by lazy {
        header("Authorization")?.removePrefix("Bearer ")?.trim()?.let(state::accountByToken)
    }

    /** The caller's account; a request without a valid token answers 401. */
    fun requireAccount(): LocalAccount =
        account ?: throw LocalError(401, 401, "not signed in or token not valid", "unauthorized")
}
