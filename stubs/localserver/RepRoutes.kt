/* Part of the local server that stands in for the SDK's backend: the links that rep opens. */
package localserver

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.concurrent.ConcurrentHashMap

/** GET /rep/v1/get-uri?url=.. (header X-Client-ID) -> {"uri": what the link opens}, or 404 for a link it doesn't know. */
class RepRoutes(state: LocalState) : LocalRoutes(state) {
    /** Link -> the address it opens; one link to start with, for the start command. */
    val links: MutableMap<String, String> = ConcurrentHashMap(mapOf("https://rep.example/demo" to "https://rep.example/opened/demo"))

    init {
        get("/rep/v1/get-uri") { call ->
            call.header("X-Client-ID") ?: throw LocalError(400, 400, "missing client id", "bad_request")
            val url = call.queryParam("url")
            val uri = links[url] ?: throw LocalError(404, UNKNOWN_LINK, "unknown link: $url", "not_found")
            buildJsonObject { put("uri", uri) }
        }
    }

    companion object {
        const val UNKNOWN_LINK = 404
    }
}
