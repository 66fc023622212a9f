/*
 * Holds the messenger screen's state and turns each RelationApi callback into an emission the UI
 * collects. Most results go out on MutableSharedFlows launched in viewModelScope; quick messages
 * go to a LiveData instead. Paged loads send the first page and later pages to different flows,
 * chosen by whether the page cursor is empty. Sends show a local copy of the message first, then
 * report the server outcome through TapRelationInternal.notifyMessageSendResult and update
 * MessengerDataStore on success.
 */
package com.taptap.sdk.relation.internal.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.http.TapTime
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.internal.RelationApi
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.extensions.runOnMain
import com.taptap.sdk.relation.internal.model.ChatMessageList
import com.taptap.sdk.relation.internal.model.Emoji
import com.taptap.sdk.relation.internal.model.FriendsApplyList
import com.taptap.sdk.relation.internal.model.FriendsApplyListItem
import com.taptap.sdk.relation.internal.model.FriendsFollowItem
import com.taptap.sdk.relation.internal.model.FriendsListItem
import com.taptap.sdk.relation.internal.model.MessageContents
import com.taptap.sdk.relation.internal.model.MessageItem
import com.taptap.sdk.relation.internal.model.MessageSendParams
import com.taptap.sdk.relation.internal.model.MessageSharingReq
import com.taptap.sdk.relation.internal.model.QuickMessage
import com.taptap.sdk.relation.internal.model.QuickMessageList
import com.taptap.sdk.relation.internal.model.RealtimeChatMessage
import com.taptap.sdk.relation.internal.model.RealtimeMuteMessage
import com.taptap.sdk.relation.internal.model.SendMessageResult
import com.taptap.sdk.relation.internal.model.SendSharingMessageResult
import com.taptap.sdk.relation.internal.model.Sender
import com.taptap.sdk.relation.internal.model.UserProfile
import com.taptap.sdk.relation.internal.track.FollowEvent
import com.taptap.sdk.relation.internal.track.UnfollowEvent
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString

/**
 * Every SharedFlow here is created with no replay and no buffer, so an emit while nothing is
 * collecting is dropped, and a collector that subscribes later never sees earlier values.
 */
internal class MessengerViewModel : ViewModel() {
    val currentChattingFriend: MutableSharedFlow<FriendsListItem> = MutableSharedFlow()
    val applyListIntent: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val friendsApplyList: MutableSharedFlow<FriendsApplyList> = MutableSharedFlow()
    val appendFriendsApplyList: MutableSharedFlow<List<FriendsApplyListItem>> = MutableSharedFlow()
    /**
     * Unlike the flows, this LiveData keeps its last value for new observers; it is written only
     * through runOnMain.
     */
    val quickMessageList: MutableLiveData<List<QuickMessage>> = MutableLiveData()
    val selectEmoji: MutableSharedFlow<Emoji> = MutableSharedFlow()
    val followResult: MutableSharedFlow<FriendsFollowItem> = MutableSharedFlow()
    val unfollowResult: MutableSharedFlow<FriendsFollowItem> = MutableSharedFlow()
    val userProfile: MutableSharedFlow<UserProfile> = MutableSharedFlow()
    val chatMessageList: MutableSharedFlow<ChatMessageList> = MutableSharedFlow()
    val appendMessage: MutableSharedFlow<MessageItem> = MutableSharedFlow()
    val appendMessageList: MutableSharedFlow<List<MessageItem>> = MutableSharedFlow()
    val appendHistoryMessageList: MutableSharedFlow<ChatMessageList> = MutableSharedFlow()
    val showUserProfileTips: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val realtimeReceivedMessage: MutableSharedFlow<RealtimeChatMessage> = MutableSharedFlow()
    val realtimeMuteMessage: MutableSharedFlow<RealtimeMuteMessage> = MutableSharedFlow()

    /**
     * An empty nextPage means the first page: the result replaces the list via friendsApplyList;
     * any other cursor appends result.list via appendFriendsApplyList. The caller's callback runs
     * before the flow emission is launched.
     */
    fun fetchApplyList(nextPage: String = "", callback: TapTapCallback<FriendsApplyList>? = null) {
        RelationApi.fetchApplyList(nextPage,
            object : TapTapCallback<FriendsApplyList> {
                // Whatever nextPage was, failure emits a default FriendsApplyList on
                // friendsApplyList, not on the append flow.
                override fun onFail(exception: TapTapException) {
                    callback?.onFail(exception)
                    viewModelScope.launch {
                        friendsApplyList.emit(FriendsApplyList())
                    }
                }

                override fun onSuccess(result: FriendsApplyList) {
                    callback?.onSuccess(result)
                    // viewModelScope runs on the main dispatcher, so collectors receive this on
                    // the main thread even though the network callback may arrive elsewhere.
                    viewModelScope.launch {
                        if (nextPage.isEmpty()) {
                            friendsApplyList.emit(result)
                        } else {
                            appendFriendsApplyList.emit(result.list)
                        }
                    }
                }

            })
    }

    /**
     * Same split as fetchApplyList: an empty prevPage loads the latest messages into
     * chatMessageList, and a non-empty cursor sends older history to appendHistoryMessageList.
     */
    fun fetchChatMessageList(
        userId: String?,
        prevPage: String = "",
        callback: TapTapCallback<ChatMessageList>? = null
    ) {
        // Returns without calling the callback, so a caller waiting on it gets no answer for a
        // null or empty userId.
        if (userId.isNullOrEmpty()) return
        RelationApi.fetchMessageList(userId, object : TapTapCallback<ChatMessageList> {
            override fun onFail(exception: TapTapException) {
                callback?.onFail(exception)
                // On failure a default ChatMessageList goes to chatMessageList, even when a
                // history page was being loaded.
                viewModelScope.launch(Dispatchers.Main) {
                    chatMessageList.emit(ChatMessageList())
                }
            }

            override fun onSuccess(result: ChatMessageList) {
                callback?.onSuccess(result)
                viewModelScope.launch(Dispatchers.Main) {
                    if (prevPage.isEmpty()) {
                        chatMessageList.emit(result)
                    } else {
                        appendHistoryMessageList.emit(result)
                    }
                }
            }

        }, prevPage)
    }

    /**
     * The LiveData is written on the main thread in both outcomes; failure stores an empty list,
     * so observers always get some value.
     */
    fun fetchQuickMessage() {
        RelationApi.fetchQuickMessageList(object : TapTapCallback<QuickMessageList> {
            override fun onFail(exception: TapTapException) {
                runOnMain {
                    quickMessageList.value = emptyList()
                }
            }

            override fun onSuccess(result: QuickMessageList) {
                runOnMain {
                    quickMessageList.value = result.list
                }
            }
        })
    }

    fun fetchUserProfile(openId: String, unionId: String) {
        RelationApi.fetchUserProfile(openId, unionId, object : TapTapCallback<UserProfile> {
            // Failure only shows a toast and emits nothing on userProfile.
            override fun onFail(exception: TapTapException) {
                showToast(exception.message ?: "发送失败")
            }

            override fun onSuccess(result: UserProfile) {
                viewModelScope.launch {
                    userProfile.emit(result)
                }
            }

        })
    }

    /**
     * The page argument only tags the tracking event; it does not change the request.
     */
    fun followUser(sdkUserId: String, page: String) {
        RelationApi.followUser(sdkUserId, object : TapTapCallback<FriendsFollowItem> {
            override fun onSuccess(result: FriendsFollowItem) {
                viewModelScope.launch {
                    // The tracking event is submitted before followResult is emitted, inside the
                    // same coroutine.
                    FollowEvent.Builder().action("follow")
                        .page(page)
                        .objectType("user")
                        .putExtras("follow_sdk_user_id", sdkUserId)
                        .build().submit()
                    followResult.emit(result)
                }
            }

            override fun onFail(exception: TapTapException) {
                showToast(exception.message)
                viewModelScope.launch {
                    // On failure a FriendsFollowItem is built locally from sdkUserId and emitted
                    // so the UI still receives a result.
                    followResult.emit(FriendsFollowItem(false, false, sdkUserId))
                }
            }
        })
    }

    /**
     * Null or empty contents send nothing. The same sendIdFinal goes to both the local echo and
     * the request, so the failure notification, which carries only that id, refers to the message
     * already shown.
     */
    fun sendMessage(receiverUserId: String, sendId: String = "", contents: String?) {
        if (contents.isNullOrEmpty()) return
        val sendIdFinal = if (sendId.isEmpty()) {
            UUID.randomUUID().toString()
        } else {
            sendId
        }
        viewModelScope.launch {
            // Stored in seconds: 1_700_000_000_123 ms becomes 1_700_000_000.
            val msgSendTime = TapTime.getCurrentTimeInMillis() / 1000
            val messageContents = MessageContents(contents)
            val msgSender = Sender(id = TapRelationInternal.currentUser.sdkUserId)
            val msgSendParams = MessageSendParams(1, receiverUserId, contents)
            val sendingMsg = MessageItem(
                sendMessageId = sendIdFinal,
                type = "user",
                contents = messageContents,
                isSender = true,
                time = msgSendTime,
                sender = msgSender,
                sendParams = msgSendParams
            )
            // The echo is launched and not awaited, so the network request below starts whether or
            // not the echo has been collected yet.
            appendMessage.emit(sendingMsg)
        }
        RelationApi.sendMessage(
            receiverUserId = receiverUserId,
            sendId = sendIdFinal,
            content = contents,
            callback = object : TapTapCallback<SendMessageResult> {
                // Only the send id is known on failure, so a bare MessageItem with that id is
                // passed, with sendState 3.
                override fun onFail(exception: TapTapException) {
                    showToast(exception.message ?: "发送失败")
                    // refresh message view
                    TapRelationInternal.notifyMessageSendResult(
                        isSuccess = false,
                        message = MessageItem(sendMessageId = sendIdFinal),
                        sendState = 3
                    )
                }

                override fun onSuccess(result: SendMessageResult) {
                    // On success the server's message updates the friends list entry for the
                    // receiver before the result is broadcast with sendState 2.
                    MessengerDataStore.updateFriendsListBySendMessage(
                        receiverUserId,
                        result.message
                    )
                    TapRelationInternal.notifyMessageSendResult(
                        isSuccess = true,
                        message = result.message,
                        sendState = 2
                    )
                }
            })
    }

    /**
     * One sendIdFinal is shared by every receiver's request. Each receiver gets its own request
     * and callback, so the caller's callback can fire once per receiver; an empty list sends
     * nothing and never calls it.
     */
    fun sendSharingMessage(
        receiverUserIdList: List<String>,
        contents: String? = "",
        sendId: String = "",
        sharing: MessageSharingReq,
        callback: TapTapCallback<SendSharingMessageResult>? = null
    ) {
        val sendIdFinal = if (sendId.isEmpty()) {
            UUID.randomUUID().toString()
        } else {
            sendId
        }
        for (receiver in receiverUserIdList) {
            // The same sharing object is encoded again for each receiver. If encoding throws, the
            // error is logged and the literal text "json convert error" is sent as the sharing
            // parameters, so the request still goes out.
            val messageSharingParamsJson =
                try {
                    TapJson.json.encodeToString(
                        sharing
                    )
                } catch (e: Exception) {
                    TapLogger.loge(
                        className = "TapJson",
                        throwable = e
                    )
                    null
                } ?: "json convert error"
            RelationApi.sendSharingMessage(
                receiverUserId = receiver,
                sendId = sendIdFinal,
                content = contents ?: "",
                messageSharingParams = messageSharingParamsJson,
                callback = object : TapTapCallback<SendSharingMessageResult> {
                    // Each returned message updates the friends list and is notified as sent
                    // before the batch is appended to the view.
                    override fun onSuccess(result: SendSharingMessageResult) {
                        val list = result.list
                        for (msg in list) {
                            MessengerDataStore.updateFriendsListBySendMessage(
                                receiver,
                                msg
                            )
                            TapRelationInternal.notifyMessageSendResult(
                                isSuccess = true,
                                message = msg,
                                sendState = 2
                            )
                        }
                        // isSender is set to true on each returned item before emission so the
                        // list renders as outgoing messages; the caller's callback runs in this
                        // coroutine first.
                        viewModelScope.launch {
                            callback?.onSuccess(result)
                            list.forEach {
                                it.isSender = true
                            }
                            appendMessageList.emit(list)
                        }
                    }

                    override fun onFail(exception: TapTapException) {
                        callback?.onFail(exception)
                        // The failure notification uses the shared sendIdFinal, so it does not say
                        // which receiver's request failed.
                        TapRelationInternal.notifyMessageSendResult(
                            isSuccess = false,
                            message = MessageItem(sendMessageId = sendIdFinal),
                            sendState = 3
                        )
                        showToast(exception.message ?: "发送失败")
                    }
                })
        }
    }

    fun setMute(userId: String?, isChecked: Boolean) {
        if (userId.isNullOrEmpty()) return
        // isChecked is passed straight through as isMute. A null or empty userId sends
        // nothing.
        RelationApi.setMute(
            userId = userId,
            isMute = isChecked,
            object : TapTapCallback<Unit> {
                // Both outcomes only show a toast; nothing is stored or emitted here.
                override fun onFail(exception: TapTapException) {
                    showToast("设置免打扰失败")
                }

                override fun onSuccess(result: Unit) {
                    showToast("设置免打扰成功")
                }

            })
    }

    /**
     * The local notification flag changes only after the server accepts the setting; on failure it
     * keeps its old value.
     */
    fun setNotificationSetting(isEnableNotify: Boolean) {
        RelationApi.setNotificationSetting(isEnableNotify, object : TapTapCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    TapRelationInternal.setNotificationEnable(isEnableNotify)
                }

                override fun onFail(exception: TapTapException) {
                    // do nothing
                }
            }
        )
    }

    fun unfollowUser(sdkUserId: String, page: String) {
        RelationApi.unfollowUser(sdkUserId, object : TapTapCallback<FriendsFollowItem> {
            // After tracking, the friend is removed from MessengerDataStore by the id in the
            // server result, not by the argument, and only then is unfollowResult emitted.
            override fun onSuccess(result: FriendsFollowItem) {
                viewModelScope.launch {
                    UnfollowEvent.Builder().action("not_follow")
                        .page(page)
                        .objectType("user")
                        .putExtras("follow_sdk_user_id", sdkUserId)
                        .build().submit()
                    MessengerDataStore.removeFriend(result.sdkUserId)
                    unfollowResult.emit(result)
                }
            }

            override fun onFail(exception: TapTapException) {
                showToast(exception.message)
                viewModelScope.launch {
                    // On failure a FriendsFollowItem is built locally from sdkUserId, with a
                    // different second argument from the follow failure case.
                    unfollowResult.emit(FriendsFollowItem(false, true, sdkUserId))
                }
            }
        })
    }
}
