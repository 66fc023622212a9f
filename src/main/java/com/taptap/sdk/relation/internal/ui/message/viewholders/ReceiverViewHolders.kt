package com.taptap.sdk.relation.internal.ui.message.viewholders

import android.view.View

/*
 * The rows of the friend's messages, one per message kind; each row's layout
 * (item_receiver_<kind>) holds that kind's message view.
 */

internal class ReceiverTextVH(view: View) : MessageRowVH(view)

internal class ReceiverEmojiVH(view: View) : MessageRowVH(view)

internal class ReceiverGameDetailVH(view: View) : MessageRowVH(view)

internal class ReceiverGameInviteVH(view: View) : MessageRowVH(view)

internal class ReceiverTeamInviteVH(view: View) : MessageRowVH(view)

internal class ReceiverDefaultInviteVH(view: View) : MessageRowVH(view)

internal class ReceiverMomentVH(view: View) : MessageRowVH(view)

internal class ReceiverReviewVH(view: View) : MessageRowVH(view)

internal class ReceiverForumVH(view: View) : MessageRowVH(view)

internal class ReceiverSharingVH(view: View) : MessageRowVH(view)

internal class ReceiverUserVH(view: View) : MessageRowVH(view)

internal class ReceiverDeletedVH(view: View) : MessageRowVH(view)
