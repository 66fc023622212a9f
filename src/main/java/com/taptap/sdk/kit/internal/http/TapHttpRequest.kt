/*
 * Collects a request's queries, headers and JSON body, and turns them into an OkHttp Request only
 * inside toOkHttpRequest. The path is resolved against TapHttp.serverUrl at that moment, so the
 * server must be set by then.
 */
package com.taptap.sdk.kit.internal.http

import com.taptap.sdk.kit.internal.http.hanlder.TapHttpBackoffHandler
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.File

/** One request of a [TapHttp] client, filled in by the caller and run by TapHttpCall. */
class TapHttpRequest internal constructor(
    internal val client: TapHttp,
    val method: String,
    val path: String,
    private val localFilePath: String? = null,
) {
    /**
     * Insertion-ordered maps keep queries and headers in call order. Setting a key again replaces
     * its value.
     */
    private val queries = linkedMapOf<String, String>()
    private val headers = linkedMapOf<String, String>()
    private var body: JSONObject? = null

    /** Paces the retries of this request. */
    val backoffHandler = TapHttpBackoffHandler()

    fun addQuery(key: String, value: String) = apply { queries[key] = value }

    fun addHeader(key: String, value: String) = apply { headers[key] = value }

    fun addBody(body: JSONObject) = apply { this.body = body }

    internal fun toOkHttpRequest(): Request {
        val url = TapHttp.resolve(path).toHttpUrl().newBuilder()
        for ((key, value) in queries) url.addQueryParameter(key, value)
        val builder = Request.Builder().url(url.build())
            .header("User-Agent", "${client.module}/${client.version}")
        if (client.authorization) {
            // The header is left out when no account is signed in or its token has no kid.
            TapHttp.authorizationHeader()?.let { builder.header("Authorization", it) }
        }
        // Caller headers are set after User-Agent and Authorization, so one with the same name
        // replaces them.
        for ((key, value) in headers) builder.header(key, value)
        // PUT needs localFilePath, which only TapHttp.put supplies, and it takes the caller's
        // Content-Type as the media type, none if unset. Methods other than GET and PUT send the
        // body as JSON, or "{}" when none was added.
        when (method) {
            "GET" -> builder.get()
            "PUT" -> builder.put(File(localFilePath!!).asRequestBody(headers["Content-Type"]?.toMediaType()))
            else -> builder.method(method, (body ?: JSONObject()).toString()
                .toRequestBody("application/json; charset=utf-8".toMediaType()))
        }
        return builder.build()
    }

    override fun toString(): String =
        "TapHttpRequest(method=$method, path=$path, queries=$queries, headers=${headers.keys}, body=$body)"
}
