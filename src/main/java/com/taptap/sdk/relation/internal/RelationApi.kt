/*
 * Sends the messenger's HTTP requests. Each public method of RelationApi names or builds a request
 * and launches it on RelationApiScope, whose single tap_relation thread receives every launched
 * block in launch order. Results reach the caller's TapTapCallback from that scope. Plain requests
 * use netApi, which has authorization enabled; file bodies use putFileApi, which has longer
 * timeouts and no authorization. The simple requests share the private enqueue, which decodes the
 * answer's data with a given serializer and turns a failure into a TapTapException with a fixed
 * message. The other requests are handed to request fragments and call classes.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.TapHttp
import com.taptap.sdk.kit.internal.http.TapHttpRequest
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.internal.extensions.toTapTapException
import com.taptap.sdk.relation.internal.logger.logError
import com.taptap.sdk.relation.internal.model.ChatMessageList
import com.taptap.sdk.relation.internal.model.EmojiGroup
import com.taptap.sdk.relation.internal.model.FriendsApplyList
import com.taptap.sdk.relation.internal.model.FriendsFollowItem
import com.taptap.sdk.relation.internal.model.FriendsList
import com.taptap.sdk.relation.internal.model.LoopFriendsActivityStatusList
import com.taptap.sdk.relation.internal.model.MessageDeleteRequest
import com.taptap.sdk.relation.internal.model.MessengerToken
import com.taptap.sdk.relation.internal.model.QuickMessageList
import com.taptap.sdk.relation.internal.model.SdkAccountResponse
import com.taptap.sdk.relation.internal.model.SendMessageResult
import com.taptap.sdk.relation.internal.model.SendSharingMessageResult
import com.taptap.sdk.relation.internal.model.UnreadCount
import com.taptap.sdk.relation.internal.model.UserProfile
import com.taptap.sdk.relation.internal.model.UserSettingResponse
// The request fragments share these names with RelationApi's members, which would shadow them.
import com.taptap.sdk.relation.internal.fetchMessageList as requestMessageList
import com.taptap.sdk.relation.internal.fetchMessengerToken as requestMessengerToken
import com.taptap.sdk.relation.internal.fetchQuickMessageList as requestQuickMessageList
import com.taptap.sdk.relation.internal.setMute as requestSetMute
import com.taptap.sdk.relation.internal.setNotificationSetting as requestSetNotificationSetting
import com.taptap.sdk.relation.internal.unfollowUser as requestUnfollowUser
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.coroutines.launch
import org.json.JSONObject

import kotlinx.coroutines.CoroutineScope

import java.util.concurrent.Executors

import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Created on first use. Its executor has exactly one thread, so every block launched here is
 * dispatched to that thread in the order it was launched.
 */
val RelationApiScope: CoroutineScope by lazy {
    val single = Executors.newSingleThreadExecutor { Thread(it, "tap_relation") }
    CoroutineScope(single.asCoroutineDispatcher())
}

/**
 * The client for the messenger's JSON requests. Authorization is enabled on it, the connect
 * timeout is 10000, and the read and write timeouts are 5000 each.
 */
val netApi by lazy {
    TapHttp.newBuilder("TapRelation", "4.9.1")
        .enableAuthorization()
        .connectTimeout(10000)
        .writeTimeout(5000)
        .readTimeout(5000)
        .build()
}

/**
 * The client for the file PUT in RelationApiUploadFile. It does not enable authorization, and all
 * three of its timeouts are 60000, twelve times netApi's read timeout.
 */
val putFileApi by lazy {
    TapHttp.newBuilder("TapRelation", "4.9.1")
        .readTimeout(60000)
        .writeTimeout(60000)
        .connectTimeout(60000)
        .build()
}

/**
 * The messenger's requests. Each call returns at once: the request runs on [RelationApiScope] and
 * its callback is called on that scope's thread.
 */
internal object RelationApi {

    fun fetchApplyList(nextPage: String, callback: TapTapCallback<FriendsApplyList>) {
        RelationApiScope.launch { requestApplyList(nextPage, callback) }
    }

    /**
     * This public method takes prevPage last, but the fragment takes it first, so keep the
     * positions matched when changing either signature.
     */
    fun fetchMessageList(receiverUserId: String, callback: TapTapCallback<ChatMessageList>, prevPage: String) {
        RelationApiScope.launch { requestMessageList(prevPage, receiverUserId, callback) }
    }

    fun fetchQuickMessageList(callback: TapTapCallback<QuickMessageList>) {
        RelationApiScope.launch { requestQuickMessageList(callback) }
    }

    fun fetchMessengerToken(callback: TapTapCallback<MessengerToken>) {
        RelationApiScope.launch { requestMessengerToken(callback) }
    }

    fun fetchFriendsList(nextPage: String, callback: TapTapCallback<FriendsList>) {
        RelationApiScope.launch { requestFriendsList(nextPage, callback) }
    }

    fun fetchEmojiList(callback: TapTapCallback<EmojiGroup>) {
        RelationApiScope.launch { requestEmojiList(callback) }
    }

    fun fetchActivityStatus(nextPage: String, callback: TapTapCallback<LoopFriendsActivityStatusList>) {
        // The activity-status and multi-get requests build one call object per request and run it
        // by invoking it inside the launched block.
        RelationApiScope.launch { RelationApiMultiGetActivityStatusCall(nextPage, callback)() }
    }

    fun multiGetFriends(sdkUserIds: List<String>, callback: TapTapCallback<FriendsList>) {
        RelationApiScope.launch { RelationApiMultiGetFriendsCall(sdkUserIds, callback)() }
    }

    /** Only a success reaches [callback]; a failure is logged. */
    fun multiGetMessage(threadId: String, ids: List<String>, callback: TapTapCallback<ChatMessageList>) {
        RelationApiScope.launch { RelationApiMultiGetMessageCall(threadId, ids, callback)() }
    }

    fun sendMessage(receiverUserId: String, sendId: String, content: String, callback: TapTapCallback<SendMessageResult>) {
        // RelationApiSendMessage takes content before sendId, the reverse of this method's
        // parameter order.
        RelationApiScope.launch { RelationApiSendMessage(receiverUserId, content, sendId, callback) }
    }

    /** [messageSharingParams] is the MessageSharingReq as JSON. */
    fun sendSharingMessage(
        receiverUserId: String,
        sendId: String,
        content: String,
        messageSharingParams: String,
        callback: TapTapCallback<SendSharingMessageResult>,
    ) {
        RelationApiScope.launch {
            // The target takes content and the sharing JSON before sendId, so the arguments are
            // reordered from this method's signature.
            RelationApiSendSharingMessage(receiverUserId, content, messageSharingParams, sendId, callback)
        }
    }

    fun setAlias(userId: String, alias: String, callback: TapTapCallback<Unit>) {
        RelationApiScope.launch { RelationApiSetAlias(userId, alias, callback) }
    }

    /** [isMute] true mutes the thread with [userId]. */
    fun setMute(userId: String, isMute: Boolean, callback: TapTapCallback<Unit>) {
        RelationApiScope.launch { requestSetMute(userId, isMute, callback) }
    }

    /** [enable]: whether in-app banners show new messages and followers. */
    fun setNotificationSetting(enable: Boolean, callback: TapTapCallback<Unit>) {
        RelationApiScope.launch { requestSetNotificationSetting(enable, callback) }
    }

    fun unfollowUser(sdkUserId: String, callback: TapTapCallback<FriendsFollowItem>) {
        RelationApiScope.launch { requestUnfollowUser(sdkUserId, callback) }
    }

    /** Uploads the picture at [localPath]; [callback] gets its address on the server. */
    fun uploadFile(localPath: String, ext: String, md5: String, callback: TapTapCallback<String>, mimeType: String) {
        // The arguments are reordered for RelationApiUploadFile: ext, md5, mimeType, then
        // localPath, with the callback last.
        RelationApiScope.launch { RelationApiUploadFile(ext, md5, mimeType, localPath, callback).upload() }
    }

    fun followUser(sdkUserId: String, callback: TapTapCallback<FriendsFollowItem>) {
        // The request is built on the caller's thread and only run on the scope. Its body is a
        // single sdk_user_id field.
        val param = netApi.postJson("friendship/v1/create")
            .addBody(JSONObject().put("sdk_user_id", sdkUserId))
        RelationApiScope.launch { enqueue(param, FriendsFollowItem.serializer(), "关注失败", callback) }
    }

    fun fetchUserProfile(openId: String, unionId: String, callback: TapTapCallback<UserProfile>) {
        val param = netApi.get("/account/v1/profile").addQuery("open_id", openId).addQuery("union_id", unionId)
        RelationApiScope.launch { enqueue(param, UserProfile.serializer(), "fetch user profile failed", callback) }
    }

    /** Deletes the messages [messageIdList] of the thread with [userId] for the current player. */
    fun deleteMessage(userId: String, messageIdList: List<String>, callback: TapTapCallback<Unit>) {
        // The ids are sent as one comma-joined string: for example, ["m1", "m2"] becomes "m1,m2".
        // The thread type is fixed to user.
        val request = MessageDeleteRequest(userId, "user", messageIdList.joinToString(","))
        val param = netApi.postJson("message/v1/delete")
            .addBody(JSONObject(TapJson.json.encodeToString(MessageDeleteRequest.serializer(), request)))
        RelationApiScope.launch { enqueue(param, Unit.serializer(), "删除失败", callback) }
    }

    /** Marks the thread with [userId] read; a failure is only logged. */
    fun clearUnread(userId: String) {
        // thread_id carries the friend's user id and thread_type is user, the same pairing that
        // deleteMessage builds.
        val param = netApi.postJson("message/v1/clear-thread-unread")
            .addBody(JSONObject().put("thread_id", userId).put("thread_type", "user"))
        RelationApiScope.launch {
            // An inline callback takes the place of a caller's callback here, so success does
            // nothing and a failure only reaches the log.
            enqueue(param, Unit.serializer(), "clear unread failed", object : TapTapCallback<Unit> {
                override fun onSuccess(result: Unit) {}

                override fun onFail(exception: TapTapException) {
                    logError("clearUnread fail", exception)
                }
            })
        }
    }

    fun fetchUnreadCount(callback: TapTapCallback<UnreadCount>) {
        val param = netApi.get("message/v1/unread-total")
        RelationApiScope.launch { enqueue(param, UnreadCount.serializer(), "fetch unread count failed", callback) }
    }

    fun fetchCurrentUser(callback: TapTapCallback<SdkAccountResponse>) {
        val param = netApi.get("/account/v1/me")
        RelationApiScope.launch { enqueue(param, SdkAccountResponse.serializer(), "fetch account failed", callback) }
    }

    fun fetchNotificationSetting(callback: TapTapCallback<UserSettingResponse>) {
        val param = netApi.get("user-settings/v1/general")
        RelationApiScope.launch { enqueue(param, UserSettingResponse.serializer(), "fetch setting failed", callback) }
    }

    /** Runs [param] and decodes the answer's data with [serializer] for [callback]. */
    private suspend fun <T> enqueue(
        param: TapHttpRequest,
        serializer: KSerializer<T>,
        failMessage: String,
        callback: TapTapCallback<T>,
    ) {
        // SdkDefaultParser hands the answer's data element to the lambda, which decodes it with
        // serializer, and the retry policy uses the request's own backoff handler. enqueueResult
        // yields a Result: a value goes to callback.onSuccess, and any failure it carries becomes
        // a TapTapException built with failMessage.
        TapHttpCall(
            param,
            TapHttpParser.SdkDefaultParser { TapJson.json.decodeFromJsonElement(serializer, it) },
            TapHttpRetry.SdkDefault(param.backoffHandler),
        ).enqueueResult()
            .onSuccess { callback.onSuccess(it) }
            .onFailure { callback.onFail(it.toTapTapException(failMessage)) }
    }
}
