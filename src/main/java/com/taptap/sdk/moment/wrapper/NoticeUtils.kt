/*
 * Fetches the feed reminder for a client ID as a NoticeInfo through the SDK HTTP stack. encodeXua
 * builds a key=value string of app name by region, fixed version fields and the device locale,
 * then URL-encodes all of it. getNoticeInfo appends that string, prefixed with "&X-UA=", to the
 * client_id query value. It then runs the call with the SDK parser and retry policy and returns
 * the outcome as a Result.
 */
package com.taptap.sdk.moment.wrapper

import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.moment.TapMomentApi
import com.taptap.sdk.moment.TapMomentInternal
import com.taptap.sdk.moment.legacy.entity.NoticeInfo
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

/**
 * @hide
 */
class NoticeUtils private constructor() {

    companion object {
        @Throws(UnsupportedEncodingException::class)
        private fun encodeXua(): String {
            val sb = StringBuilder("V=1")
            // CN regions get one app name, all other regions get the other.
            sb.append("&PN=")
                .append(if (TapMomentInternal.getRegionType() == RegionType.CN) "itkMoments" else "itkMomentsIntl")
                .append("&VN_CODE=409020000&VN=4.9.2")
                .append("&LANG=").append(Locale.getDefault().language)
                .append("&LOC=").append(Locale.getDefault().country)
            // Encoding the whole string turns its & and = into %26 and %3D, so it stays inside a
            // single query value.
            return URLEncoder.encode(sb.toString(), "UTF-8")
        }

        suspend fun getNoticeInfo(clientId: String): Result<NoticeInfo> {
            // Stays empty when encoding fails, and client_id is then sent alone.
            var xua = ""
            try {
                xua = "&X-UA=" + encodeXua()
            } catch (e: UnsupportedEncodingException) {
                // X-UA is optional; continue without it
            }
            val param = TapMomentApi.getNetApi().get("/feed/v1/reminder-with-user")
            mapOf("client_id" to "$clientId$xua").forEach { (key, value) ->
                param.addQuery(key, value)
            }
            // The parser returns null for a missing body or JSON that does not decode, logging the
            // decode error; retries use the request's own backoff handler.
            val call = TapHttpCall(
                param,
                TapHttpParser.SdkDefaultParser<NoticeInfo> { jsonObject: JsonObject? ->
                    if (jsonObject == null) {
                        null
                    } else {
                        try {
                            TapJson.json.decodeFromJsonElement<NoticeInfo?>(jsonObject)
                        } catch (e: Exception) {
                            TapLogger.loge("TapJson", throwable = e)
                            null
                        }
                    }
                },
                TapHttpRetry.SdkDefault(param.backoffHandler)
            )
            // Suspends until the call finishes and wraps success or failure in a Result.
            return call.enqueueResult()
        }
    }
}
