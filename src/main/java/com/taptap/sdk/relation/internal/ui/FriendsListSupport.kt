/*
 * What the friends screens share: the search over the friends list and the game invitation sent
 * from the list's rows and from the invite lists.
 */
package com.taptap.sdk.relation.internal.ui

import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.const_.MessageObjectType
import com.taptap.sdk.relation.internal.extensions.runOnMain
import com.taptap.sdk.relation.internal.model.FriendsListItem
import com.taptap.sdk.relation.internal.model.MessageParams
import com.taptap.sdk.relation.internal.model.MessageSharingReq
import com.taptap.sdk.relation.internal.model.SendSharingMessageResult
import com.taptap.sdk.relation.internal.viewmodel.MessengerViewModel
import java.util.concurrent.atomic.AtomicInteger

/** The friends whose alias or name holds [keyword], ignoring case. */
internal fun List<FriendsListItem>.matching(keyword: String): List<FriendsListItem> =
    filter { it.user.alias.contains(keyword, true) || it.user.name.contains(keyword, true) }

/**
 * Invites each of [friends] to this game (one invitation message each, with [text]), then calls
 * [onDone] on the main thread with the number of sends that failed (the view model shows their
 * errors).
 */
internal fun MessengerViewModel.sendGameInvite(friends: List<FriendsListItem>, text: String, onDone: (failed: Int) -> Unit) {
    if (friends.isEmpty()) return
    val pending = AtomicInteger(friends.size)
    val failed = AtomicInteger()
    sendSharingMessage(
        friends.map { it.user.sdkUserId },
        text,
        sharing = MessageSharingReq(param = MessageParams(MessageObjectType.GAME_INVITE, TapRelationInternal.clientId)),
        callback = object : TapTapCallback<SendSharingMessageResult> {
            override fun onSuccess(result: SendSharingMessageResult) = sent()

            override fun onFail(exception: TapTapException) {
                failed.incrementAndGet()
                sent()
            }

            private fun sent() {
                if (pending.decrementAndGet() == 0) runOnMain { onDone(failed.get()) }
            }
        },
    )
}
