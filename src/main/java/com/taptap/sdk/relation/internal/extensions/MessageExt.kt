/*
 * Builds, classifies, summarises and tracks chat MessageItems, and turns realtime chat and follow
 * events into notifications. An outgoing image becomes a MessageItem with a random send id, and
 * isDuplicated compares items by server messageId first and by that send id second. The tracking
 * helpers share getTrackMessageType and getTrackExtraMap, which branch on the type and objType
 * strings. Timeline text is formatted relative to TapTime's current time. The last three
 * declarations give function or property forms under their own JVM names.
 */
package com.taptap.sdk.relation.internal.extensions

import android.content.Context
import com.luck.picture.lib.entity.LocalMedia
import com.taptap.sdk.common.model.Image
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.kit.internal.http.TapTime
import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.model.FollowStatus
import com.taptap.sdk.relation.internal.model.FriendsListItem
import com.taptap.sdk.relation.internal.model.ImageSendParams
import com.taptap.sdk.relation.internal.model.MessageItem
import com.taptap.sdk.relation.internal.model.MessageMoment
import com.taptap.sdk.relation.internal.model.MessageSendParams
import com.taptap.sdk.relation.internal.model.MessageSharing
import com.taptap.sdk.relation.internal.model.MessageSharingReq
import com.taptap.sdk.relation.internal.model.NotificationMessage
import com.taptap.sdk.relation.internal.model.RealtimeChatMessage
import com.taptap.sdk.relation.internal.model.RealtimeFollowMessage
import com.taptap.sdk.relation.internal.model.Timeline
import com.taptap.sdk.relation.internal.utils.MD5Utils
import com.taptap.sdk.relation.internal.utils.MediaLocalUtils
import java.io.File
import java.util.Calendar
import java.util.UUID

/**
 * Top-level values like this are computed once, through toPx, when this file's class is first
 * initialised.
 */
internal val MAX_MESSAGE_WIDTH_LANDSCAPE = 208f.toPx()

internal val MAX_MESSAGE_WIDTH_PORTRAIT = 256f.toPx()

internal fun LocalMedia.buildImageMessageItem(
    context: Context,
): MessageItem {
    // This one path feeds the displayed image url, the file extension and the MD5, so all three
    // describe the same local file.
    val path = MediaLocalUtils.getPathFromLocalMedia(context, this)
    // The time is in seconds: a TapTime value of 1_700_000_123_456 ms becomes 1_700_000_123.
    return MessageItem(
        sendMessageId = generateMessageSendId(),
        type = "object",
        objType = "image",
        time = TapTime.currentTimeInMillis / 1000,
        isSender = true,
        sharing = MessageSharing(
            image = Image(
                url = path,
                height = height,
                width = width,
            )
        ),
        sendParams = MessageSendParams(
            sendState = 1,
            sharingReq = MessageSharingReq(),
            imageSendParams = ImageSendParams(
                width = width,
                height = height,
                mimeType = mimeType,
                ext = File(path).extension,
                localPath = path,
                md5 = with(MD5Utils) { File(path).calculateMD5() },
            )
        )
    )
}

/**
 * A client-side id that isDuplicated can use to match items when one of them has no messageId.
 */
internal fun generateMessageSendId(): String {
    return UUID.randomUUID().toString()
}

/**
 * For invites, a fixed prompt replaces the summary whenever isCurrentGame rejects the invite's
 * clientId; other object types always keep summary.
 */
internal fun MessageItem.getSummary(): String {
    return when (objType) {
        "game_invite" -> if (isCurrentGame(gameInvite.clientId)) {
            summary
        } else {
            "[邀请上线]前往TapTap查看"
        }

        "team_invite" -> if (isCurrentGame(teamInvite.clientId)) {
            summary
        } else {
            "[邀请加入]前往TapTap查看"
        }

        else -> summary
    }
}

/**
 * The alias wins unless it is empty.
 */
internal fun FriendsListItem.getName(): String {
    return user.alias.ifEmpty { user.name }
}

/**
 * Messages that are not invites fall back to TapRelationInternal.tapAppId.
 */
internal fun MessageItem.getInviteGameId(): String {
    return when (objType) {
        "game_invite" -> gameInvite.appId.toString()
        "team_invite" -> teamInvite.appId.toString()
        else -> TapRelationInternal.tapAppId
    }
}

/**
 * 获取图片封面（优先级：cover.image -> topic图片第一张 -> footerImages第一张 -> 空字符串）
 */
internal fun MessageMoment.getImageCover(): String {
    // Only the first element of each list is checked; if images[0] has an empty url, images[1] is
    // skipped and footerImages is tried next.
    return when {
        cover.image.url.isNotEmpty() -> cover.image.url
        topic.images.isNotEmpty() && topic.images[0].url.isNotEmpty() -> topic.images[0].url
        topic.footerImages.isNotEmpty() && topic.footerImages[0].url.isNotEmpty() -> topic.footerImages[0].url
        else -> ""
    }
}

/**
 * 获取视频封面（优先级：videos[0]的thumbnail -> pinVideo的thumbnail -> 空字符串）
 */
internal fun MessageMoment.getVideoCover(): String {
    return when {
        topic.videos.isNotEmpty() && topic.videos[0].thumbnail.url.isNotEmpty() ->
            topic.videos[0].thumbnail.url
        topic.pinVideo.thumbnail.url.isNotEmpty() -> topic.pinVideo.thumbnail.url
        else -> ""
    }
}

/**
 * 获取视频时长
 * @return 格式化的视频时长字符串，无时长时为 "00:00"
 */
internal fun MessageMoment.getVideoDuration(): String {
    // Durations are in seconds and are multiplied into milliseconds for formatTime, so 75 becomes
    // 75000L; a duration of zero or less goes on to the next source.
    return when {
        // 优先使用 videos 中的 duration（单位：秒）
        topic.videos.isNotEmpty() && topic.videos[0].info.duration > 0 -> {
            formatTime(topic.videos[0].info.duration * 1000L)
        }
        // 使用 pinVideo 中的 duration（单位：秒）
        topic.pinVideo.duration > 0 -> {
            formatTime(topic.pinVideo.duration * 1000L)
        }
        // 默认值
        else -> "00:00"
    }
}

internal fun MessageItem.isGameInvite() = type == "object" && objType == "game_invite"

internal fun MessageItem.isTeamInvite() = type == "object" && objType == "team_invite"

/**
 * The messageId pair is used only when both ids are present, and otherwise the send id pair; a
 * local item holding only a send id, checked against a server echo that holds both ids, is matched
 * by send id. If neither pair is complete the result is false, even for two blank items.
 */
internal fun MessageItem.isDuplicated(target: MessageItem): Boolean {
    return when {
        messageId.isNotEmpty() && target.messageId.isNotEmpty() -> messageId == target.messageId
        sendMessageId.isNotEmpty() && target.sendMessageId.isNotEmpty() -> sendMessageId == target.sendMessageId
        else -> false
    }
}

/**
 * Timeline and deleted rows are never tracked as clicks or views, although trackLongClick has no
 * such filter.
 */
internal fun MessageItem.trackClick(sessionId: String = "") {
    if (type == "timeline" || type == "deleted") return

    RelationTracker.click(
        "message_detail",
        getTrackMessageType(),
        mutableMapOf("message_obj_type" to "userMsg", "message_obj_id" to sender.id),
        getTrackExtraMap(sessionId)
    )
}

internal fun MessageItem.trackLongClick() {
    RelationTracker.longClick(
        "message_detail",
        getTrackMessageType(),
        mutableMapOf("message_obj_type" to "userMsg", "message_obj_id" to sender.id),
        getTrackExtraMap()
    )
}

internal fun MessageItem.trackView() {
    if (type == "timeline" || type == "deleted") return

    RelationTracker.view(
        "message_detail",
        getTrackMessageType(),
        mutableMapOf("message_obj_type" to "userMsg", "message_obj_id" to sender.id),
        getTrackExtraMap()
    )
}

/**
 * Counts as sent by the current user when the local flag is set or when the sender id equals the
 * current user's sdkUserId.
 */
internal fun MessageItem.isSender() = this.isSender || TapRelationInternal.currentUser.sdkUserId == sender.id

/**
 * message_id and is_send_by_current_user are always present, and session_id only when it is given.
 */
internal fun MessageItem.getTrackExtraMap(sessionId: String = ""): Map<String, String> {
    return mutableMapOf<String, String>().apply {
        put("is_send_by_current_user", "${if (isSender()) 1 else 0}")
        put("message_id", messageId)
        if (sessionId.isNotEmpty()) {
            put("session_id", sessionId)
        }
        // Text, image and emoji messages stop here with only the base keys, so the user branch
        // below can run only when objType is user and type is not.
        if (type == "user" || objType == "image" || objType == "emoji") return@apply

        // Any objType with no branch here records sharing.url as card_uri, which matches the
        // uri-card fallback in getTrackMessageType.
        when (objType) {
            "app" -> {
                put("game_id", app.id.toString())
            }
            "game_invite" -> {
                put("game_id", gameInvite.appId.toString())
            }
            "team_invite" -> {
                put("game_id", teamInvite.appId.toString())
            }
            "review" -> {
                put("game_id", review.app.id.toString())
                put("review_id", review.id.toString())
            }
            "topic" -> {
                put("moment_id", moment.idStr)
            }
            "group" -> {
                put("group_id", group.id.toString())
                put("game_id", group.appId.toString())
            }
            "user" -> {
                put("sdk_user_id", user.sdkUserId)
            }
            else -> {
                put("card_uri", sharing.url)
            }
        }
    }
}

/**
 * Order matters: type user is checked first, so its objType is ignored; an unmatched objType
 * becomes message_uri_card.
 */
internal fun MessageItem.getTrackMessageType(): String {
    return when {
        type == "user" -> "message_words"
        objType == "image" -> "message_image"
        objType == "emoji" -> "message_emoji"
        objType == "app" -> "message_game_card"
        objType == "game_invite" -> "message_invite_game_online"
        objType == "team_invite" -> "message_invite_join_game_team"
        objType == "review" -> "message_game_review_card"
        objType == "topic" -> "message_moment_card"
        objType == "group" -> "message_group_card"
        objType == "user" -> "message_user_card"
        else -> "message_uri_card"
    }
}

/**
 * Anything at most 60 s old, including a future timestamp, is shown as just now; otherwise the
 * result is chosen by calendar position.
 */
internal fun Timeline.toMessageTimelineText(): String {
    val cal = Calendar.getInstance()
    cal.timeInMillis = TapTime.currentTimeInMillis
    val other = Calendar.getInstance()
    other.timeInMillis = timestamp
    // sameYear, sameMonth and sameDay are true when the fields are equal.
    val sameYear = cal[Calendar.YEAR] == other[Calendar.YEAR]
    val sameMonth = cal[Calendar.MONTH] == other[Calendar.MONTH]
    val sameDay = cal[Calendar.DAY_OF_MONTH] == other[Calendar.DAY_OF_MONTH]
    // The clone keeps cal on the current day while yesterday moves back one day, across month and
    // year ends.
    val yesterday = (cal.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -1) }
    val isYesterday = yesterday[Calendar.YEAR] == other[Calendar.YEAR] && yesterday[Calendar.DAY_OF_YEAR] == other[Calendar.DAY_OF_YEAR]
    return when {
        TapTime.currentTimeInMillis - timestamp <= 60_000 -> "刚刚"
        // A timestamp on the last day of the previous year, seen on the first day of the year, is
        // excluded here by isYesterday and so falls to the yesterday branch.
        !isYesterday && cal[Calendar.YEAR] != other[Calendar.YEAR] -> "${other[Calendar.YEAR]}/${other[Calendar.MONTH] + 1}/${other[Calendar.DAY_OF_MONTH]} ${other[Calendar.HOUR_OF_DAY].timeFormat()}:${other[Calendar.MINUTE].timeFormat()}"
        // Same day shows only the time, such as 09:05; the month is zero-based, so the other
        // branches add 1.
        sameYear && sameMonth && sameDay -> "${other[Calendar.HOUR_OF_DAY].timeFormat()}:${other[Calendar.MINUTE].timeFormat()}"
        // Yesterday is matched across month and year boundaries too.
        isYesterday -> "昨天 ${other[Calendar.HOUR_OF_DAY].timeFormat()}:${other[Calendar.MINUTE].timeFormat()}"
        else -> "${other[Calendar.MONTH] + 1}/${other[Calendar.DAY_OF_MONTH]} ${other[Calendar.HOUR_OF_DAY].timeFormat()}:${other[Calendar.MINUTE].timeFormat()}"
    }
}

/**
 * Pads values below 10 to two digits: 7 becomes 07, while 12 stays 12.
 */
internal fun Int.timeFormat(): String {
    return if (this >= 10) {
        "$this"
    } else {
        "0$this"
    }
}

/**
 * Chat notifications are keyed by the thread id and carry the same message type string that
 * tracking uses.
 */
internal fun RealtimeChatMessage.toNotificationMessage() = NotificationMessage(
    icon = thread.avatar,
    title = thread.name,
    summary = message.summary,
    id = thread.threadId,
    messageId = message.messageId,
    messageType = message.getTrackMessageType()
)

/**
 * Follow notifications are keyed by the follower id and use a fixed summary and event type.
 */
internal fun RealtimeFollowMessage.toNotificationMessage() = NotificationMessage(
    icon = followerAvatar,
    title = followerName,
    summary = "关注了你",
    id = followerId,
    eventType = "NOTIFICATION_TYPE_FOLLOW",
    followStatus = FollowStatus.from(followStatus)
)

/** The function form of [MessageItem.trackClick], as the message cards call it. */
@JvmName("trackClickOf")
internal fun trackClick(message: MessageItem, sessionId: String = "") = message.trackClick(sessionId)

/** [getTrackMessageType] as a property. */
internal val MessageItem.trackMessageType: String
    /**
     * Without its own JVM name this getter would compile to the same static signature as
     * getTrackMessageType; the JvmName on trackClickOf and buildImageMessageItemOf avoids the same
     * kind of clash.
     */
    @JvmName("trackMessageTypeOf") get() = getTrackMessageType()

/** The function form of [LocalMedia.buildImageMessageItem]. */
@JvmName("buildImageMessageItemOf")
internal fun buildImageMessageItem(localMedia: LocalMedia, context: Context): MessageItem =
    localMedia.buildImageMessageItem(context)
