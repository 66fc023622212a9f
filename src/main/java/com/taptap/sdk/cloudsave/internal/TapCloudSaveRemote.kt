package com.taptap.sdk.cloudsave.internal

import android.util.Base64
import com.taptap.sdk.cloudsave.internal.model.CloudSaveToken
import com.taptap.sdk.kit.internal.extensions.baseUrl
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

/**
 * The cloud-save service on the SDK server, called with the sdk token that [updateSdkToken] was
 * last given. Calls block; a network failure throws. Archive answers are the server's envelope
 * as a string; data and cover come as bytes behind one status byte: 0 and the file, or 1 and the
 * failure envelope.
 */
object TapCloudSaveRemote {

    private const val SAVES = "/cloudsave/v1/saves"

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    private val jsonType = "application/json; charset=utf-8".toMediaType()

    @Volatile
    private var token: CloudSaveToken? = null

    /** [tokenJson] is a CloudSaveToken as JSON; null (sign-out) or an unreadable one clears it. */
    fun updateSdkToken(tokenJson: String?) {
        token = tokenJson?.let {
            runCatching { TapJson.json.decodeFromString(CloudSaveToken.serializer(), it) }.getOrNull()
        }
    }

    fun listSaves(): String? = text(request(SAVES).get())

    fun createSave(manifest: String, data: ByteArray, cover: ByteArray?): String? =
        text(request(SAVES).post(upload(manifest, data, cover)))

    fun updateSave(archiveUUID: String, manifest: String, data: ByteArray, cover: ByteArray?): String? =
        text(request("$SAVES/${archiveUUID.encoded()}").put(upload(manifest, data, cover)))

    fun deleteSave(uuid: String): String? = text(request("$SAVES/${uuid.encoded()}").delete())

    fun readSave(uuid: String, fileId: String): ByteArray =
        bytes(request("$SAVES/${uuid.encoded()}/files/${fileId.encoded()}").get())

    fun readCover(uuid: String, fileId: String): ByteArray =
        bytes(request("$SAVES/${uuid.encoded()}/files/${fileId.encoded()}/cover").get())

    private fun request(path: String): Request.Builder {
        val builder = Request.Builder().url(baseUrl + path)
        token?.let { builder.header("Authorization", "Bearer ${it.kid}") }
        return builder
    }

    private fun upload(manifest: String, data: ByteArray, cover: ByteArray?) = buildJsonObject {
        put("manifest", manifest)
        put("data", Base64.encodeToString(data, Base64.NO_WRAP))
        if (cover != null) put("cover", Base64.encodeToString(cover, Base64.NO_WRAP))
    }.toString().toRequestBody(jsonType)

    private fun text(builder: Request.Builder): String? =
        client.newCall(builder.build()).execute().use { it.body?.string() }

    private fun bytes(builder: Request.Builder): ByteArray =
        client.newCall(builder.build()).execute().use { response ->
            val body = response.body?.bytes() ?: ByteArray(0)
            byteArrayOf(if (response.isSuccessful) 0 else 1) + body
        }

    private fun String.encoded(): String = java.net.URLEncoder.encode(this, "UTF-8").replace("+", "%20")
}
