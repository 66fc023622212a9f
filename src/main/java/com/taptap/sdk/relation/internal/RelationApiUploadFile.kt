/*
 * Uploads a chat picture in two requests. The first asks the server, through netApi, for upload
 * parameters for a message file with the given extension, MD5 and MIME type. The second PUTs the
 * file named by localPath through putFileApi, using the URL and headers from that answer. Only
 * after both requests succeed does the callback get the image address from the first answer.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.SdkDefaultParser2
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.internal.logger.logInfo
import com.taptap.sdk.relation.internal.model.UploadFileTokenResponse

import java.util.LinkedHashMap

import kotlinx.serialization.json.decodeFromJsonElement

internal class RelationApiUploadFile(
    private val ext: String,
    private val fileMd5: String,
    private val mimeType: String,
    private val localPath: String,
    private val callback: TapTapCallback<String>,
) {
    suspend fun upload() {
        try {
            val requestParams = hashMapOf(
                "type" to "message",
                "ext" to ext,
                "md5" to fileMd5,
                "mime_type" to mimeType,
            )
            val requestHeaders = LinkedHashMap<String, String>()
            val getFileUrl = netApi.get("/send-file/v1/image-upload-params")
            for ((key, value) in requestParams) {
                getFileUrl.addQuery(key, value)
            }
            for ((key, value) in requestHeaders) {
                getFileUrl.addHeader(key, value)
            }
            // getOrThrow turns a failed step into an exception, so a failed parameter request
            // skips the PUT and goes straight to the catch below.
            val uploadTokenResponse = TapHttpCall(
                getFileUrl,
                TapHttpParser.SdkDefaultParser<UploadFileTokenResponse> {
                    TapJson.json.decodeFromJsonElement<UploadFileTokenResponse>(it)
                },
                TapHttpRetry.SdkDefault(getFileUrl.backoffHandler),
            ).enqueueResult().getOrThrow()
            val uploadUrl = uploadTokenResponse.uploadParams.url
            val headers = uploadTokenResponse.uploadParams.headers
            // put is given localPath as the file to send, and the headers are copied exactly as
            // the server's answer lists them.
            val putFile = putFileApi.put(uploadUrl, localPath)
            for ((key, value) in headers) {
                putFile.addHeader(key, value)
                logInfo("putFile: key=$key, value=$value")
            }

            logInfo("putFile: request=$putFile")
            TapHttpCall(
                putFile,
                SdkDefaultParser2<Unit>(),
                TapHttpRetry.SdkDefault(putFile.backoffHandler),
            ).enqueueResult().getOrThrow()
            callback.onSuccess(uploadTokenResponse.imageUrl)
        } catch (error: Throwable) {
            callback.onFail(
                TapTapException(error.message ?: "upload file failed")
            )
        }
    }
}
