package com.taptap.sdk.relation.internal.model

import com.flyjingfish.openimagelib.beans.OpenImageUrl
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One chat message. type is "user" (text in contents), "object" (a card: objType names which
 * field holds it, such as "image" in sharing, "game_invite", "emoji"), "deleted", or the local
 * "timeline" marker. time is in seconds; sendMessageId is the id the sending client chose.
 * isSender, sendParams and timeline are kept on this device only. The picture viewer opens a
 * message by its picture (sharing.image).
 */
@Serializable
data class MessageItem(
    @SerialName("id")
    val messageId: String = "",
    @SerialName("send_id")
    val sendMessageId: String = "",
    val type: String = "",
    @SerialName("obj_type")
    val objType: String = "",
    val time: Long = 0,
    val sender: Sender = Sender(),
    val summary: String = "",
    val contents: MessageContents = MessageContents(),
    val sharing: MessageSharing = MessageSharing(),
    @SerialName("game_invite")
    val gameInvite: GameInvite = GameInvite(),
    @SerialName("team_invite")
    val teamInvite: TeamInvite = TeamInvite(),
    val app: MessageAppInfo = MessageAppInfo(),
    val review: MessageReview = MessageReview(),
    val moment: MessageMoment = MessageMoment(),
    val group: MessageForum = MessageForum(),
    val user: SdkFriendsInfo = SdkFriendsInfo(),
    val emoji: MessageEmoji = MessageEmoji(),
    @Transient
    val timeline: Timeline = Timeline(),
    @Transient
    var isSender: Boolean = false,
    @Transient
    val sendParams: MessageSendParams = MessageSendParams(),
) : OpenImageUrl {
    override fun getImageUrl(): String = sharing.image.url
}

/**
 * An invitation to play: the inviting game's client id and app id.
 */
@Serializable
data class GameInvite(
    @SerialName("client_id")
    val clientId: String = "",
    @SerialName("app_id")
    val appId: Long = 0,
)

/**
 * An invitation to join a team; schema opens the team in the game.
 */
@Serializable
data class TeamInvite(
    @SerialName("client_id")
    val clientId: String = "",
    @SerialName("app_id")
    val appId: Long = 0,
    val schema: String = "",
)
