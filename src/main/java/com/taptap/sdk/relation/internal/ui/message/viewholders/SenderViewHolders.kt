package com.taptap.sdk.relation.internal.ui.message.viewholders

import android.view.View

/*
 * The rows of the player's own messages, one per message kind; each row's layout
 * (item_sender_<kind>) holds that kind's message view and the send state.
 */

internal class SenderTextVH(view: View) : SenderRowVH(view)

internal class SenderEmojiVH(view: View) : SenderRowVH(view)

internal class SenderGameDetailVH(view: View) : SenderRowVH(view)

internal class SenderGameInviteVH(view: View) : SenderRowVH(view)

internal class SenderTeamInviteVH(view: View) : SenderRowVH(view)

internal class SenderDefaultInviteVH(view: View) : SenderRowVH(view)

internal class SenderMomentVH(view: View) : SenderRowVH(view)

internal class SenderReviewVH(view: View) : SenderRowVH(view)

internal class SenderForumVH(view: View) : SenderRowVH(view)

internal class SenderSharingVH(view: View) : SenderRowVH(view)

internal class SenderUserVH(view: View) : SenderRowVH(view)

internal class SenderDeletedVH(view: View) : SenderRowVH(view)
