/*
 * Fetches one page of the friends list and reports the FriendsList or a TapTapException through
 * the callback. An empty nextPage requests the first page from a fixed path. A non-empty one is
 * parsed as a URL and replayed. Both branches send a GET built by netApi through TapHttpCall with
 * the SDK default parser and retry policy, and suspend in enqueueResult.
 */
package com.taptap.sdk.relation.internal

import android.net.Uri
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.relation.internal.extensions.queryMap
import com.taptap.sdk.relation.internal.model.FriendsList

internal suspend fun requestFriendsList(nextPage: String, callback: TapTapCallback<FriendsList>) {
    val failMessage = "fetch friends list failed"
    // For a next-page URL such as "/friend/v1/list-by-me?x=1", the request uses that URL's path
    // and adds its query pairs.
    if (nextPage.isNotEmpty()) {
        val url = Uri.parse(nextPage)
        // Uri.path is null when the URL has no path, so the first-page path is used instead.
        val path = url.path ?: "friend/v1/list-by-me"
        val queries = url.queryMap
        val param = netApi.get(path)
        for ((key, value) in queries) {
            param.addQuery(key, value)
        }
        val result = TapHttpCall(
            param,
            TapHttpParser.SdkDefaultParser { FriendsListPageDecoder(it) },
            TapHttpRetry.SdkDefault(param.backoffHandler)
        ).enqueueResult()
        result.onSuccess {
            callback.onSuccess(it)
        }.onFailure {
            // A failure that has no message falls back to failMessage.
            callback.onFail(TapTapException(it.message ?: failMessage))
        }
    } else {
        val param = netApi.get("friend/v1/list-by-me")
        val result = TapHttpCall(
            param,
            TapHttpParser.SdkDefaultParser { FriendsListJsonDecoder(it) },
            TapHttpRetry.SdkDefault(param.backoffHandler)
        ).enqueueResult()
        result.onSuccess {
            callback.onSuccess(it)
        }.onFailure {
            callback.onFail(TapTapException(it.message ?: failMessage))
        }
    }
}
