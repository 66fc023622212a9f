/* Part of the local server that stands in for the SDK's backend: moments. */
package localserver

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.concurrent.ConcurrentHashMap

/**
 * GET /feed/v1/reminder-with-user?client_id=.. -> the caller's unread notice count;
 * GET /moment/scene/{sceneId} -> a plain moments page for that scene.
 */
class MomentRoutes(state: LocalState) : LocalRoutes(state) {
    /** Login -> unread notices. */
    val unread: MutableMap<String, Int> = ConcurrentHashMap()

    init {
        get("/feed/v1/reminder-with-user") { call ->
            val me = call.requireAccount()
            call.queryParam("client_id")
            buildJsonObject { put("unread_count", unread[me.login] ?: 0) }
        }
        get("/moment/scene/{sceneId}") { call ->
            val scene = call.pathParams.getValue("sceneId").replace("<", "&lt;").replace(">", "&gt;")
            val page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Moments</title></head>" +
                "<body><h1>Moments</h1><p id=\"scene\">$scene</p></body></html>"
            LocalAnswer.bytes(200, page.toByteArray(), "text/html; charset=utf-8")
        }
    }
}
