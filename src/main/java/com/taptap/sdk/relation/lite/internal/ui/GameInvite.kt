/*
 * Helpers for the invite screen: a case-insensitive search over loaded friends, and the fan-out
 * send of one game invite. The send builds a single sharing card that every friend's request
 * reuses. It then joins the per-friend replies with a countdown and reports once.
 */
package com.taptap.sdk.relation.lite.internal.ui

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.lite.internal.RelationLiteRepository
import com.taptap.sdk.relation.lite.internal.TapRelationLiteInternal
import com.taptap.sdk.relation.lite.internal.const_.MessageObjectType
import com.taptap.sdk.relation.lite.internal.extensions.getErrorMessage
import com.taptap.sdk.relation.lite.internal.extensions.runOnMain
import com.taptap.sdk.relation.lite.internal.model.Extra
import com.taptap.sdk.relation.lite.internal.model.FriendsListItem
import com.taptap.sdk.relation.lite.internal.model.MessageParams
import com.taptap.sdk.relation.lite.internal.model.MessageShareRequest
import com.taptap.sdk.relation.lite.internal.model.MessageSharingReq
import com.taptap.sdk.relation.lite.internal.model.SendSharingMessageResult
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/** The friends whose alias or name holds [keyword], ignoring case. */
internal fun List<FriendsListItem>.matching(keyword: String): List<FriendsListItem> =
    filter { it.user.alias.contains(keyword, true) || it.user.name.contains(keyword, true) }

/**
 * Sends the game invite, with [message] as its text, to each of [friends] (one shared message per
 * friend), then calls [onDone] on the main thread with the error text of each failed send.
 */
internal fun sendGameInvite(
    friends: List<FriendsListItem>,
    message: String,
    teamId: String,
    onDone: (failures: List<String>) -> Unit,
) {
    // One card carries the game invite type, the game's id and the team, and it is encoded once
    // for all friends.
    val sharingReq = MessageSharingReq(
        MessageParams(MessageObjectType.GAME_INVITE, TapRelationLiteInternal.getTapAppId(), Extra(teamId))
    )
    // If encoding throws, the error is logged and the sends still go out, with the fallback text
    // as sharing.
    val sharing = try {
        TapJson.json.encodeToString(MessageSharingReq.serializer(), sharingReq)
    } catch (e: Exception) {
        TapLogger.loge("TapJson", throwable = e)
        "json convert error"
    }
    // Counts the outstanding replies. friends must be non-empty, because with zero friends no
    // request starts and onDone never runs.
    val pending = AtomicInteger(friends.size)
    val failures = CopyOnWriteArrayList<String>()
    friends.forEach { friend ->
        val request = MessageShareRequest(
            threadId = friend.user.sdkUserId,
            threadType = "user",
            contents = message,
            sharing = sharing,
            sendId = UUID.randomUUID().toString(),
        )
        // Each friend gets its own request with a fresh sendId, addressed to the friend's
        // sdkUserId as a user thread.
        RelationLiteRepository.sendSharingMessage(request, object : TapTapCallback<SendSharingMessageResult> {
            override fun onSuccess(result: SendSharingMessageResult) = sent()

            override fun onFail(exception: TapTapException) {
                failures += exception.getErrorMessage("邀请失败")
                sent()
            }

            // The atomic counter and the copy-on-write list let replies update them concurrently.
            // Only the reply that brings the count to 0 reports: with 3 friends and one failure,
            // onDone runs once with a list of one error text, whatever order the replies arrive
            // in.
            private fun sent() {
                if (pending.decrementAndGet() == 0) runOnMain { onDone(failures.toList()) }
            }
        })
    }
}
