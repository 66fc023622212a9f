/*
 * Fetches the default emoji groups with a GET query of style=all. The body is decoded by
 * EmojiGroupJsonDecoder under the SDK default parser and retry policy, and the outcome goes to the
 * callback.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.relation.internal.model.EmojiGroup

internal suspend fun requestEmojiList(callback: TapTapCallback<EmojiGroup>) {
    // Queries are added one at a time, so more keys can be put in this map.
    val queries = mutableMapOf("style" to "all")
    val param = netApi.get("/emoji/v1/default-groups")
    for ((key, value) in queries) {
        param.addQuery(key, value)
    }
    val result = TapHttpCall(
        param,
        TapHttpParser.SdkDefaultParser { EmojiGroupJsonDecoder(it) },
        TapHttpRetry.SdkDefault(param.backoffHandler)
    ).enqueueResult()
    result.onSuccess {
        callback.onSuccess(it)
    }.onFailure {
        // A failure that has no message is reported with a fixed fallback text.
        callback.onFail(TapTapException(it.message ?: "fetch emoji list failed"))
    }
}
