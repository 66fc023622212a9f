/*
 * Fetches one page of friends' activity status and hands the outcome to a callback. Invoking it
 * either replays a server-supplied next-page URL or requests the first page at the fixed list
 * path. Both branches build the same TapHttpCall with RelationApiMultiGetActivityStatusParser and
 * the default backoff retry, then suspend on enqueueResult.
 */
package com.taptap.sdk.relation.internal

import android.net.Uri
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.relation.internal.extensions.queryMap
import com.taptap.sdk.relation.internal.model.LoopFriendsActivityStatusList

internal class RelationApiMultiGetActivityStatusCall(
    private val nextPage: String,
    private val callback: TapTapCallback<LoopFriendsActivityStatusList>,
) {
    suspend operator fun invoke() {
        val result =
            if (nextPage.isNotEmpty()) {
                // Follow the next page URL: its path and query parameters are reused as is
                val uri = Uri.parse(nextPage)
                // When the parsed URL has no path, the first-page path is used instead, so the
                // request still targets the status list.
                val param = netApi.get(uri.path ?: "/friend/v1/list-active-status")
                for ((key, value) in uri.queryMap) {
                    param.addQuery(key, value)
                }
                TapHttpCall(
                    param,
                    TapHttpParser.SdkDefaultParser(dataParser = RelationApiMultiGetActivityStatusParser),
                    TapHttpRetry.SdkDefault(param.backoffHandler),
                ).enqueueResult()
            } else {
                val param = netApi.get("/friend/v1/list-active-status")
                TapHttpCall(
                    param,
                    TapHttpParser.SdkDefaultParser(dataParser = RelationApiMultiGetActivityStatusParser),
                    TapHttpRetry.SdkDefault(param.backoffHandler),
                ).enqueueResult()
            }
        // The decoded list goes to onSuccess. When the result carries an exception, onFail gets a
        // TapTapException with that exception's message, or a fixed text if the message is null.
        if (result.isSuccess) {
            callback.onSuccess(result.getOrThrow())
        }
        result.exceptionOrNull()?.let {
            callback.onFail(TapTapException(it.message ?: "multi get friends failed"))
        }
    }
}
