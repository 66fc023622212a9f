package com.taptap.sdk.kit.internal.http.hanlder

import com.taptap.sdk.kit.internal.http.TapHttpError
import com.taptap.sdk.kit.internal.http.TapHttpException

/**
 * For answers outside the SDK envelope (such as a file PUT to a storage address): any 2xx is a
 * success with no value; other codes throw [TapHttpException.ServerError].
 */
class SdkDefaultParser2<T> : TapHttpParser<T>() {
    override fun parse(httpCode: Int, body: String): T? {
        if (httpCode in 200..299) return null
        throw TapHttpException.ServerError(httpCode, TapHttpError(httpCode, "HTTP $httpCode"))
    }
}
