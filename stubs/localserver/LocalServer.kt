/*
 * Stands in for the SDK's backend, which can't be had: one small HTTP server in this process, on
 * 127.0.0.1 and a free port, that keeps its state in memory and computes each answer from it.
 * Answers use the SDK envelope {"success":true,"data":..} / {"success":false,"data":{"code","msg","error"}}.
 */
package localserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.net.InetAddress
import java.net.InetSocketAddress

class LocalServer private constructor(val state: LocalState, routeSets: List<(LocalState) -> LocalRoutes>) {

    private val routes: List<LocalRoutes> = routeSets.map { it(state) }

    init {
        state.routeSets = routes
    }
    private val server: HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange -> exchange.use(::handle) }
            start()
        }

    /** The address to give the SDK, such as http://127.0.0.1:39421 (no trailing slash). */
    val baseUrl: String = "http://127.0.0.1:${server.address.port}"

    init {
        // An account without an avatar gets the placeholder image that the friends routes serve.
        state.accounts.replaceAll { _, account ->
            if (account.avatar.isNotEmpty()) account else account.copy(avatar = "$baseUrl/friend-lite/v1/avatar/${account.openId}")
        }
    }

    /** The route set of type [type], to reach the state it keeps. */
    fun <R : LocalRoutes> routes(type: Class<R>): R = type.cast(routes.first { type.isInstance(it) })

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val method = exchange.requestMethod
        val match = routes.asSequence().flatMap { it.routes.asSequence() }
            .firstNotNullOfOrNull { route -> route.match(method, path)?.let { route to it } }
        val answer = try {
            if (match == null) throw LocalError(404, 404, "no route for $method $path", "not_found")
            when (val data = match.first.handler(LocalCall(exchange, state, baseUrl, match.second))) {
                is LocalAnswer -> data
                null, is Unit -> LocalAnswer.ok(JsonObject(emptyMap()))
                is JsonElement -> LocalAnswer.ok(data)
                else -> throw IllegalStateException("a route returned ${data::class.java}")
            }
        } catch (e: LocalError) {
            LocalAnswer.fail(e)
        } catch (e: Exception) {
            LocalAnswer.fail(LocalError(500, 500, e.toString(), "server_error"))
        }
        answer.contentType?.let { exchange.responseHeaders.set("Content-Type", it) }
        exchange.sendResponseHeaders(answer.status, if (answer.body.isEmpty()) -1 else answer.body.size.toLong())
        if (answer.body.isNotEmpty()) exchange.responseBody.write(answer.body)
    }

    companion object {
        /** The endpoints of every module: one line per module's route file. */
        private val ROUTES: List<(LocalState) -> LocalRoutes> = listOf(
            ::LoginRoutes,
            ::CloudSaveRoutes,
            ::AchievementRoutes,
            ::RepRoutes,
            ::MomentRoutes,
            ::LeaderboardRoutes,
            ::ComplianceRoutes,
            ::RelationLiteRoutes,
            ::RelationRoutes,
            ::ProfileRoutes,
        )

        /** Starts a server seeded from seed.json, with [extra] route sets (for tests) besides the modules' own. */
        @JvmStatic
        fun start(vararg extra: (LocalState) -> LocalRoutes): LocalServer =
            LocalServer(LocalState.fromSeed(), ROUTES + extra)
    }
}

/** What a route answers: the success envelope around data, a failure envelope, or raw bytes. */
class LocalAnswer(val status: Int, val body: ByteArray, val contentType: String?) {
    companion object {
        fun ok(data: JsonElement) = json(200, buildJsonObject {
            put("success", true)
            put("data", data)
        })

        fun fail(e: LocalError) = json(e.status, buildJsonObject {
            put("success", false)
            put("data", buildJsonObject {
                put("code", e.code)
                put("msg", e.msg)
                put("error", e.error)
            })
        })

        fun json(status: Int, body: JsonElement) =
            LocalAnswer(status, body.toString().toByteArray(), "application/json; charset=utf-8")

        fun bytes(status: Int, body: ByteArray, contentType: String = "application/octet-stream") =
            LocalAnswer(status, body, contentType)
    }
}

/** Thrown by a route to answer with a failure envelope and HTTP [status]. */
class LocalError(val status: Int, val code: Int, val msg: String, val error: String) : Exception(msg)
