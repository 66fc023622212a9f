/*
 * Looks up several friends by SDK user id in one GET request and reports the outcome to a
 * callback. The ids are joined with commas into a single sdk_user_ids query value, so ["a", "b"]
 * is sent as "a,b". RelationApiMultiGetFriendsParser decodes the response data, and failed
 * requests are retried with the default backoff handler.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.relation.internal.model.FriendsList

internal class RelationApiMultiGetFriendsCall(
    private val sdkUserIds: List<String>,
    private val callback: TapTapCallback<FriendsList>,
) {
    suspend operator fun invoke() {
        val queryMap = mutableMapOf("sdk_user_ids" to sdkUserIds.joinToString(","))
        val param = netApi.get("/friend/v1/multi-get")
        for ((key, value) in queryMap) {
            param.addQuery(key, value)
        }
        val result =
            TapHttpCall(
                param,
                TapHttpParser.SdkDefaultParser(dataParser = RelationApiMultiGetFriendsParser),
                TapHttpRetry.SdkDefault(param.backoffHandler),
            ).enqueueResult()
        // On success the FriendsList goes to onSuccess. An exception becomes a TapTapException for
        // onFail, with a fixed text when its message is null.
        if (result.isSuccess) {
            callback.onSuccess(result.getOrThrow())
        }
        result.exceptionOrNull()?.let {
            callback.onFail(TapTapException(it.message ?: "multi get friends failed"))
        }
    }
}
