/*
 * Fetches one page of a user chat thread and reports it through a TapTapCallback. An empty
 * prevPage builds the first request from the receiver's id; otherwise the prevPage link is
 * replayed with its own path and query. Both branches decode with deserializeChatMessageList under
 * the default retry policy, and each message is flagged as sent or received before the callback
 * runs.
 */
package com.taptap.sdk.relation.internal

import android.net.Uri
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.relation.internal.extensions.queryMap
import com.taptap.sdk.relation.internal.model.ChatMessageList

/**
 * 通过 prevPage 来分页
 */
internal suspend fun fetchMessageList(
    prevPage: String,
    receiverUserId: String,
    callback: TapTapCallback<ChatMessageList>,
) {
    val failedMessage = "fetch chat message list failed"
    val result = if (prevPage.isNotEmpty()) {
        val uri = Uri.parse(prevPage)
        // A link without a path falls back to the first-page endpoint.
        val path = uri.path ?: "message/v1/list"
        val queryMap = uri.queryMap
        val headers = mutableMapOf<String, String>()
        val param = netApi.get(path)
        queryMap.forEach { (key, value) -> param.addQuery(key, value) }
        headers.forEach { (key, value) -> param.addHeader(key, value) }
        TapHttpCall(
            param,
            TapHttpParser.SdkDefaultParser(deserializer = deserializeChatMessageList),
            TapHttpRetry.SdkDefault(param.backoffHandler)
        ).enqueueResult()
    } else {
        // The first page keys the thread by the receiver's user id as a user thread.
        val queryMap = mutableMapOf("thread_id" to receiverUserId, "thread_type" to "user")
        val headers = mutableMapOf<String, String>()
        val param = netApi.get("message/v1/list")
        queryMap.forEach { (key, value) -> param.addQuery(key, value) }
        headers.forEach { (key, value) -> param.addHeader(key, value) }
        TapHttpCall(
            param,
            TapHttpParser.SdkDefaultParser(deserializer = deserializeChatMessageList),
            TapHttpRetry.SdkDefault(param.backoffHandler)
        ).enqueueResult()
    }
    // A message whose sender differs from the thread id is marked as sent by this side: in thread
    // 42, a message from 42 gets isSender false and one from 7 gets true.
    result.onSuccess { messageList ->
        messageList.list.forEach { messageItem ->
            messageItem.isSender = messageList.thread.threadId != messageItem.sender.id
        }
        callback.onSuccess(messageList)
    }
    result.exceptionOrNull()?.let {
        callback.onFail(TapTapException(it.message ?: failedMessage))
    }
}
