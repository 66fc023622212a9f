/* Part of the local server that stands in for the SDK's backend: cloud save. */
package localserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import java.util.Base64
import java.util.UUID

/**
 * Each account's archives, most recently changed first:
 * - GET /cloudsave/v1/saves -> {"saves":[archive]}
 * - POST /cloudsave/v1/saves, PUT /cloudsave/v1/saves/{uuid}: {"manifest": "<json name, summary,
 *   extra, playtime>", "data": base64, "cover": base64 (optional; an update without one keeps the
 *   old cover)} -> the archive; every write gives the data a new file id
 * - DELETE /cloudsave/v1/saves/{uuid} -> the deleted archive
 * - GET /cloudsave/v1/saves/{uuid}/files/{fileId}[/cover] -> the raw data or cover
 * An unknown archive, a stale file id or a missing cover answers 404.
 */
class CloudSaveRoutes(state: LocalState) : LocalRoutes(state) {

    class Archive(
        val uuid: String,
        var fileId: String,
        var name: String,
        var summary: String,
        var extra: String,
        var playtime: Int,
        var modifiedTime: Long,
        var data: ByteArray,
        var cover: ByteArray?,
    )

    /** Archives by account login. */
    val archives = mutableMapOf<String, MutableList<Archive>>()

    init {
        get("/cloudsave/v1/saves") { call ->
            buildJsonObject { putJsonArray("saves") { savesOf(call).forEach { add(it.toJson()) } } }
        }
        post("/cloudsave/v1/saves") { call ->
            val archive = Archive(UUID.randomUUID().toString(), "", "", "", "", 0, 0, ByteArray(0), null)
            write(archive, call)
            savesOf(call).add(0, archive)
            archive.toJson()
        }
        put("/cloudsave/v1/saves/{uuid}") { call ->
            val archive = find(call)
            write(archive, call)
            savesOf(call).apply { remove(archive); add(0, archive) }
            archive.toJson()
        }
        delete("/cloudsave/v1/saves/{uuid}") { call ->
            val archive = find(call)
            savesOf(call).remove(archive)
            archive.toJson()
        }
        get("/cloudsave/v1/saves/{uuid}/files/{fileId}") { call ->
            LocalAnswer.bytes(200, file(call).data)
        }
        get("/cloudsave/v1/saves/{uuid}/files/{fileId}/cover") { call ->
            val cover = file(call).cover ?: throw LocalError(404, 404, "archive has no cover", "not_found")
            LocalAnswer.bytes(200, cover)
        }
    }

    private fun savesOf(call: LocalCall) = archives.getOrPut(call.requireAccount().login) { mutableListOf() }

    private fun find(call: LocalCall): Archive {
        val uuid = call.pathParams.getValue("uuid")
        return savesOf(call).firstOrNull { it.uuid == uuid }
            ?: throw LocalError(404, 404, "archive not found: $uuid", "not_found")
    }

    private fun file(call: LocalCall): Archive = find(call).takeIf { it.fileId == call.pathParams["fileId"] }
        ?: throw LocalError(404, 404, "file not found: ${call.pathParams["fileId"]}", "not_found")

    /** Takes the request's manifest, data and cover into [archive], under a new file id. */
    private fun write(archive: Archive, call: LocalCall) {
        val manifest = try {
            Json.parseToJsonElement(call.bodyString("manifest")).jsonObject
        } catch (e: IllegalArgumentException) {
            throw LocalError(400, 400, "manifest is not a JSON object", "bad_request")
        }
        fun text(name: String) = (manifest[name] as? JsonPrimitive)?.contentOrNull.orEmpty()
        val decoder = Base64.getDecoder()
        archive.data = decoder.decode(call.bodyString("data"))
        (call.body["cover"] as? JsonPrimitive)?.contentOrNull?.let { archive.cover = decoder.decode(it) }
        archive.name = text("name")
        archive.summary = text("summary")
        archive.extra = text("extra")
        archive.playtime = (manifest["playtime"] as? JsonPrimitive)?.intOrNull ?: 0
        archive.fileId = UUID.randomUUID().toString().replace("-", "")
        archive.modifiedTime = System.currentTimeMillis()
    }

    private fun Archive.toJson(): JsonObject = buildJsonObject {
        put("uuid", uuid)
        put("file_id", fileId)
        put("name", name)
        put("summary", summary)
        put("extra", extra)
        put("playtime", playtime)
        put("modified_time", modifiedTime)
    }
}
