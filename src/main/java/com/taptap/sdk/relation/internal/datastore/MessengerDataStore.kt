package com.taptap.sdk.relation.internal.datastore

import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.extensions.getSummary
import com.taptap.sdk.relation.internal.model.ActivityLabel
import com.taptap.sdk.relation.internal.model.EmojiGroup
import com.taptap.sdk.relation.internal.model.FriendsListItem
import com.taptap.sdk.relation.internal.model.LoopFriendsActivityStatus
import com.taptap.sdk.relation.internal.model.MessageInboxInfo
import com.taptap.sdk.relation.internal.model.MessageItem
import com.taptap.sdk.relation.internal.model.RealtimeChatMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.ConcurrentHashMap

/**
 * What the messenger keeps while the app runs: the friends list (latest chat first, as
 * friendsListComparator orders it) with each thread's latest message, unread count and mute state,
 * the drafts, the emoji groups and the open chat's activity status. Entries are replaced, never
 * changed in place, so a list read earlier stays as it was.
 */
internal object MessengerDataStore {

    private val friends = MutableStateFlow<List<FriendsListItem>>(emptyList())
    private val drafts = ConcurrentHashMap<String, String>()
    private val activityStatus = MutableSharedFlow<ActivityLabel>(replay = 1, extraBufferCapacity = 16)
    private val aliases = MutableSharedFlow<Pair<String, String>>(extraBufferCapacity = 16)

    @Volatile
    var emojiGroup: EmojiGroup = EmojiGroup()

    val friendsList: List<FriendsListItem>
        get() = friends.value

    /** The friends list, now and after each change (for the screens that show it). */
    val friendsListFlow: StateFlow<List<FriendsListItem>> = friends.asStateFlow()

    /** The activity status of the friend in the open chat, each time the status poll reads it. */
    val chattingFriendActivityStatus: SharedFlow<ActivityLabel> = activityStatus.asSharedFlow()

    /** (sdkUserId, name to show) each time an alias is set. */
    val setAlias: SharedFlow<Pair<String, String>> = aliases.asSharedFlow()

    /** Replaces the list with [list], the first page of friends. */
    fun setFriendsList(list: List<FriendsListItem>) = update { list.withDrafts().sortedWith(MessengerDataStoreKt.friendsListComparator) }

    /**
     * Adds the friends of [list] that are not in the list yet: a later page at the end, or new
     * friends ([toHead]) at the top.
     */
    fun appendFriendsList(list: List<FriendsListItem>, toHead: Boolean) = update { current ->
        val known = current.map { it.user.sdkUserId }.toSet()
        val added = list.filter { it.user.sdkUserId !in known }.withDrafts()
        if (toHead) added + current else current + added
    }

    fun removeFriend(sdkUserId: String) = update { current -> current.filter { it.user.sdkUserId != sdkUserId } }

    /** A message the player sent to [receiverUserId] becomes that thread's latest. */
    fun updateFriendsListBySendMessage(receiverUserId: String, message: MessageItem) = updateInbox(receiverUserId) {
        it.copy(id = message.messageId, summary = message.getSummary(), time = message.time)
    }

    /**
     * A message received in realtime becomes its thread's latest and counts as unread, unless that
     * chat is open. A message already applied (same id) changes nothing.
     */
    fun updateFriendsListByRealtimeMessage(message: RealtimeChatMessage) = updateInbox(message.thread.threadId) {
        if (it.id == message.message.messageId) {
            it
        } else {
            val open = TapRelationInternal.currentChattingFriend.user.sdkUserId == message.thread.threadId
            it.copy(
                id = message.message.messageId,
                summary = message.message.getSummary(),
                time = message.message.time,
                unreadCount = if (open) it.unreadCount else it.unreadCount + 1,
            )
        }
    }

    /** The thread with [sdkUserId] was read (here or on another device). */
    fun clearUnread(sdkUserId: String) = updateInbox(sdkUserId) { it.copy(unreadCount = 0) }

    fun updateMute(sdkUserId: String, isMute: Boolean) = updateInbox(sdkUserId) { it.copy(isMute = isMute) }

    /** The latest message of the thread with [sdkUserId] was deleted; [latestSummary] is the one now last. */
    fun notifyLatestMessageDeleted(latestSummary: String, sdkUserId: String) =
        updateInbox(sdkUserId) { it.copy(summary = latestSummary) }

    fun updateAlias(userId: String, alias: String) {
        var name = alias
        update { current ->
            current.map {
                if (it.user.sdkUserId != userId) it else it.copy(user = it.user.copy(alias = alias)).also { friend ->
                    name = alias.ifEmpty { friend.user.name }
                }
            }
        }
        aliases.tryEmit(userId to name)
    }

    /** Keeps [draft] (empty: none) for the chat with [sdkUserId]. */
    fun setDraft(sdkUserId: String, draft: String) {
        if (draft.isEmpty()) drafts.remove(sdkUserId) else drafts[sdkUserId] = draft
        update { current ->
            current.map { if (it.user.sdkUserId == sdkUserId) it.copy(hasDraft = draft.isNotEmpty()) else it }
        }
    }

    fun getDraft(sdkUserId: String): String = drafts[sdkUserId].orEmpty()

    /** The friends' activity statuses as last polled; the open chat's friend's goes to [chattingFriendActivityStatus]. */
    fun updateActivityStatus(list: List<LoopFriendsActivityStatus>) {
        val bySdkUserId = list.associateBy { it.sdkUserId }
        update { current ->
            current.map { friend ->
                bySdkUserId[friend.user.sdkUserId]?.let { friend.copy(activityStatus = it.activityStatus) } ?: friend
            }
        }
        bySdkUserId[TapRelationInternal.currentChattingFriend.user.sdkUserId]?.let {
            activityStatus.tryEmit(it.activityStatus.label)
        }
    }

    /** Forgets everything (the player signed out). */
    fun clear() {
        friends.value = emptyList()
        drafts.clear()
        emojiGroup = EmojiGroup()
    }

    private fun List<FriendsListItem>.withDrafts() = map { it.copy(hasDraft = drafts.containsKey(it.user.sdkUserId)) }

    private fun updateInbox(sdkUserId: String, change: (MessageInboxInfo) -> MessageInboxInfo) = update { current ->
        current.map { if (it.user.sdkUserId == sdkUserId) it.copy(messageInboxInfo = change(it.messageInboxInfo)) else it }
            .sortedWith(MessengerDataStoreKt.friendsListComparator)
    }

    private fun update(change: (List<FriendsListItem>) -> List<FriendsListItem>) {
        synchronized(this) { friends.value = change(friends.value) }
    }
}
