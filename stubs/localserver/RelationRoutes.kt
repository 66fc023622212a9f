/*
 * Part of the local server that stands in for the SDK's backend: the messenger (relation module).
 * A player's sdk user id is their open id. Chats live in LocalState (messages, threads, pushes) so
 * that other modules can post into them with LocalState.deliver; follows are LocalState.follows.
 */
package localserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import java.net.URLEncoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** Realtime commands (the client's BizServiceCmd). */
object RelationCmd {
    const val NEW_MESSAGE = 1000000
    const val SEND_RESPONSE = 1000001
    const val CLEAR_UNREAD = 1000002
    const val CLEAR_FOLLOW = 1000003
    const val MUTE = 1000004
    const val FOLLOW = 2000000
    const val NEW_FRIEND = 2000002
}

class RelationRoutes(state: LocalState) : LocalRoutes(state) {
    /** IM token -> openId of the player it was issued to. */
    val imTokens: MutableMap<String, String> = ConcurrentHashMap()

    /** (owner openId, friend openId) -> the name the owner gave the friend. */
    val aliases: MutableMap<Pair<String, String>, String> = ConcurrentHashMap()

    /** The players who turned the in-app banners off. */
    val bannersOff: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** openId -> the followers they have not seen yet (the apply list's first page shows them). */
    val newFans: MutableMap<String, MutableSet<String>> = ConcurrentHashMap()

    /** openId -> when their realtime subscription last polled (ms): who is online. */
    val lastSeen: MutableMap<String, Long> = ConcurrentHashMap()

    /** Upload key -> the picture's bytes (null until its PUT). */
    val uploads: MutableMap<String, ByteArray> = ConcurrentHashMap()

    /** How many of the next sends (text or card), chat pages and apply-list pages the server refuses, as in an outage (tests set it). */
    val outage = AtomicInteger()

    init {
        // --- realtime ---
        post("/bifrost/v1/issue-token") { call ->
            val me = call.requireAccount()
            val token = UUID.randomUUID().toString()
            imTokens[token] = me.openId
            buildJsonObject {
                put("svc", call.bodyString("svc"))
                put("url", "${call.baseUrl}/bifrost/v1/subscribe")
                put("token", token)
            }
        }
        // The push channel: the commands waiting for the token's player, taken out of the queue.
        get("/bifrost/v1/subscribe") { call ->
            val token = call.header("Authorization")?.removePrefix("Bearer ")?.trim()
            val openId = imTokens[token] ?: throw LocalError(401, 401, "invalid im token", "invalid_token")
            lastSeen[openId] = System.currentTimeMillis()
            val queue = state.pushes[openId]
            val waiting = if (queue == null) emptyList() else synchronized(queue) { queue.toList().also { queue.clear() } }
            buildJsonObject {
                put("list", buildJsonArray {
                    waiting.forEach { add(buildJsonObject { put("cmd", it.cmd); put("data", it.data) }) }
                })
            }
        }

        // --- the player and their settings ---
        get("/account/v1/me") { call -> buildJsonObject { put("user", userInfo(call.requireAccount())) } }
        // GET /account/v1/profile (the player card) is ProfileRoutes'.
        get("/user-settings/v1/general") { call ->
            buildJsonObject { put("banner_notice", call.requireAccount().openId !in bannersOff) }
        }
        post("/user-settings/v1/general") { call ->
            val me = call.requireAccount()
            if (call.bodyBoolean("banner_notice")) bannersOff -= me.openId else bannersOff += me.openId
            null
        }

        // --- follows and friends ---
        post("/friendship/v1/create") { call ->
            val me = call.requireAccount()
            val other = account(call.bodyString("sdk_user_id"))
            if (state.follows.add(me.openId to other.openId)) {
                newFans.getOrPut(other.openId) { ConcurrentHashMap.newKeySet() } += me.openId
                val mutual = state.isFriend(me.openId, other.openId)
                state.push(other.openId, RelationCmd.FOLLOW, buildJsonObject {
                    put("follower_id", me.openId)
                    put("follower_name", me.name)
                    put("follower_avatar", me.avatar)
                    put("follow_status", if (mutual) FOLLOW_STATUS_MUTUAL else FOLLOW_STATUS_FOLLOWED)
                })
                if (mutual) {
                    state.push(me.openId, RelationCmd.NEW_FRIEND, buildJsonObject { put("friend_user_id", other.openId) })
                    state.push(other.openId, RelationCmd.NEW_FRIEND, buildJsonObject { put("friend_user_id", me.openId) })
                }
            }
            followItem(me.openId, other.openId)
        }
        post("/friendship/v1/delete") { call ->
            val me = call.requireAccount()
            val other = account(call.bodyString("sdk_user_id"))
            state.follows.remove(me.openId to other.openId)
            newFans[other.openId]?.remove(me.openId)
            followItem(me.openId, other.openId)
        }
        // The apply list: who follows the player, newest first. Its first page marks them seen.
        get("/friendship/v1/fans-by-me") { call ->
            val me = call.requireAccount()
            refuseInOutage()
            if (call.query["page"] == null && newFans.remove(me.openId)?.isNotEmpty() == true) {
                state.push(me.openId, RelationCmd.CLEAR_FOLLOW, buildJsonObject { put("types", buildJsonArray { add(1) }) })
            }
            page(call, state.fansOf(me.openId).reversed()) { buildJsonObject { put("info", userInfo(it)) } }
        }
        get("/friend/v1/list-by-me") { call ->
            val me = call.requireAccount()
            page(call, state.friendsOf(me.openId)) { friendItem(me, it) }
        }
        get("/friend/v1/multi-get") { call ->
            val me = call.requireAccount()
            val ids = call.queryParam("sdk_user_ids").split(',').filter { it.isNotEmpty() }
            val friends = state.friendsOf(me.openId).filter { it.openId in ids }
            buildJsonObject { put("list", JsonArray(friends.map { friendItem(me, it) })); put("next_page", "") }
        }
        get("/friend/v1/list-active-status") { call ->
            val me = call.requireAccount()
            page(call, state.friendsOf(me.openId)) { friend ->
                buildJsonObject {
                    put("activity_status", activityStatus(friend))
                    put("sdk_user_id", friend.openId)
                }
            }
        }
        post("/friend/v1/set-alias") { call ->
            val me = call.requireAccount()
            val other = account(call.bodyString("sdk_user_id"))
            val alias = call.bodyString("alias")
            if (alias.isEmpty()) aliases.remove(me.openId to other.openId) else aliases[me.openId to other.openId] = alias
            null
        }

        // --- chats ---
        get("/message/v1/unread-total") { call ->
            val me = call.requireAccount()
            buildJsonObject {
                put("total", state.threads.filterKeys { it.first == me.openId }.values.sumOf { it.unread })
                put("new_fans", newFans[me.openId]?.size ?: 0)
            }
        }
        // One page of a chat, oldest first: the latest messages, or those before/after a message id.
        get("/message/v1/list") { call ->
            val me = call.requireAccount()
            refuseInOutage()
            val other = account(call.queryParam("thread_id"))
            val all = chat(me.openId, other.openId)
            val before = call.query["before"]?.toLong()
            val after = call.query["after"]?.toLong()
            val shown = when {
                before != null -> all.filter { it.id.toLong() < before }.takeLast(PAGE_SIZE)
                after != null -> all.filter { it.id.toLong() > after }.take(PAGE_SIZE)
                else -> all.takeLast(PAGE_SIZE)
            }
            val listUrl = "${call.baseUrl}/message/v1/list?thread_id=${encode(other.openId)}&thread_type=user"
            buildJsonObject {
                put("thread", threadJson(me, other))
                put("list", JsonArray(shown.map { state.messageJson(it) }))
                val older = shown.firstOrNull()?.takeIf { first -> all.first() != first }
                put("prev_page", older?.let { "$listUrl&before=${it.id}" } ?: "")
                val newer = shown.lastOrNull()?.takeIf { last -> all.last() != last }
                put("next_page", newer?.let { "$listUrl&after=${it.id}" } ?: "")
            }
        }
        get("/message/v1/multi-get") { call ->
            val me = call.requireAccount()
            val other = account(call.queryParam("thread_id"))
            val ids = call.queryParam("ids").split(',')
            buildJsonObject {
                put("thread", threadJson(me, other))
                put("list", JsonArray(chat(me.openId, other.openId).filter { it.id in ids }.map { state.messageJson(it) }))
            }
        }
        post("/message/v1/send") { call ->
            val me = call.requireAccount()
            refuseInOutage()
            val other = account(call.bodyString("thread_id"))
            val message = LocalMessage(
                id = state.nextMessageId(), from = me.openId, to = other.openId, type = "user",
                text = call.bodyString("contents"), sendId = call.body.string("send_id"),
            )
            state.deliver(message)
            buildJsonObject { put("message", state.messageJson(message)); put("sendId", message.sendId) }
        }
        // A card (emoji, picture, game or team invitation, link) and, when contents is given, a text.
        post("/message/v1/share") { call ->
            val me = call.requireAccount()
            refuseInOutage()
            val other = account(call.bodyString("thread_id"))
            val sendId = call.body.string("send_id")
            val sharing = try {
                Json.parseToJsonElement(call.bodyString("sharing")).jsonObject
            } catch (e: Exception) {
                throw LocalError(400, 400, "sharing is not a JSON object", "bad_request")
            }
            val sent = mutableListOf(card(sharing, me.openId, other.openId, sendId, call.baseUrl))
            call.body.string("contents").takeIf { it.isNotEmpty() }?.let {
                sent += LocalMessage(state.nextMessageId(), me.openId, other.openId, "user", text = it, sendId = sendId)
            }
            sent.forEach(state::deliver)
            buildJsonObject { put("list", JsonArray(sent.map { state.messageJson(it) })); put("sendId", sendId) }
        }
        post("/message/v1/delete") { call ->
            val me = call.requireAccount()
            val other = account(call.bodyString("thread_id"))
            val ids = call.bodyString("ids").split(',')
            chat(me.openId, other.openId).filter { it.id in ids }.forEach { it.deletedBy += me.openId }
            null
        }
        post("/message/v1/clear-thread-unread") { call ->
            val me = call.requireAccount()
            val other = account(call.bodyString("thread_id"))
            state.thread(me.openId, other.openId).unread = 0
            state.push(me.openId, RelationCmd.CLEAR_UNREAD, buildJsonObject {
                put("sender_type", "user")
                put("sender_id", other.openId)
            })
            null
        }
        // enabled: the player mutes the chat with sdk_user_id.
        post("/message/v1/set-notice") { call ->
            val me = call.requireAccount()
            val other = account(call.bodyString("sdk_user_id"))
            val mute = call.bodyBoolean("enabled")
            state.thread(me.openId, other.openId).mute = mute
            state.push(me.openId, RelationCmd.MUTE, buildJsonObject {
                put("is_mute", mute)
                put("sender_type", "user")
                put("sender_id", other.openId)
            })
            null
        }
        get("/message/v1/quick-message-list") { call ->
            call.requireAccount()
            buildJsonObject {
                put("list", JsonArray(QUICK_MESSAGES.mapIndexed { i, text ->
                    buildJsonObject {
                        put("text", text)
                        put("contents", text)
                        put("extra_log", buildJsonObject {
                            put("quick_message_type", "text")
                            put("quick_message_id", (i + 1).toString())
                        })
                    }
                }))
            }
        }
        get("/emoji/v1/default-groups") { call -> emojiGroups(call.baseUrl) }
        get("/emoji/v1/image/{name}") { LocalAnswer.bytes(200, PLACEHOLDER_PNG, "image/png") }

        // --- pictures: the upload address, the PUT of the file, the file ---
        get("/send-file/v1/image-upload-params") { call ->
            call.requireAccount()
            val key = UUID.randomUUID().toString() + "." + call.queryParam("ext")
            buildJsonObject {
                put("upload_params", buildJsonObject {
                    put("url", "${call.baseUrl}/send-file/v1/upload/$key")
                    put("headers", buildJsonObject { put("Content-Type", call.query["mime_type"] ?: "image/*") })
                })
                put("image_url", "${call.baseUrl}/send-file/v1/file/$key")
            }
        }
        put("/send-file/v1/upload/{key}") { call ->
            uploads[call.pathParams.getValue("key")] = call.bodyBytes
            null
        }
        get("/send-file/v1/file/{key}") { call ->
            val bytes = uploads[call.pathParams.getValue("key")] ?: notFound("file")
            LocalAnswer.bytes(200, bytes, "image/*")
        }
    }

    private fun refuseInOutage() {
        if (outage.getAndUpdate { maxOf(0, it - 1) } > 0) throw LocalError(503, 503, "服务暂不可用", "service_unavailable")
    }

    private fun userInfo(account: LocalAccount) = buildJsonObject {
        put("sdk_user_id", account.openId)
        put("name", account.name)
        put("avatar", account.avatar)
    }

    private fun account(sdkUserId: String): LocalAccount = state.accountByOpenId(sdkUserId) ?: notFound("user")

    /** The chat between [me] and [other] as [me] sees it, in send order. */
    private fun chat(me: String, other: String): List<LocalMessage> = synchronized(state.messages) {
        state.messages.filter {
            ((it.from == me && it.to == other) || (it.from == other && it.to == me)) && me !in it.deletedBy
        }
    }

    private fun threadJson(me: LocalAccount, other: LocalAccount) = buildJsonObject {
        put("thread_id", other.openId)
        put("thread_type", "user")
        put("name", aliases[me.openId to other.openId] ?: other.name)
        put("avatar", other.avatar)
    }

    private fun friendItem(me: LocalAccount, friend: LocalAccount) = buildJsonObject {
        put("user", buildJsonObject {
            put("sdk_user_id", friend.openId)
            put("name", friend.name)
            put("alias", aliases[me.openId to friend.openId] ?: "")
            put("avatar", friend.avatar)
        })
        put("activity_status", activityStatus(friend))
        // Friends made later come later in the follows.
        put("created_time", synchronized(state.follows) { state.follows.indexOf(friend.openId to me.openId) } + 1L)
        val last = chat(me.openId, friend.openId).lastOrNull()
        val thread = state.thread(me.openId, friend.openId)
        put("message_inbox_info", buildJsonObject {
            put("id", last?.id ?: "")
            put("summary", last?.summary ?: "")
            put("time", last?.time ?: 0)
            put("unread_count", thread.unread)
            put("is_mute", thread.mute)
        })
    }

    /** Online (type 2) while the friend's realtime subscription polls. */
    private fun activityStatus(friend: LocalAccount) = buildJsonObject {
        val online = System.currentTimeMillis() - (lastSeen[friend.openId] ?: 0) < ONLINE_MILLIS
        put("label", buildJsonObject {
            put("type", if (online) 2 else 0)
            put("text", if (online) "在线" else "")
        })
        put("sdk_user_id", friend.openId)
    }

    private fun followItem(me: String, other: String) = buildJsonObject {
        put("following", state.isFollowing(me, other))
        put("followed_by", state.isFollowing(other, me))
        put("sdk_user_id", other)
    }

    /** The message a share request ([sharing]: the client's MessageSharingReq) makes. */
    private fun card(sharing: JsonObject, from: String, to: String, sendId: String, baseUrl: String): LocalMessage {
        val params = sharing["params"] as? JsonObject ?: JsonObject(emptyMap())
        val objType = params.string("obj_type")
        val objId = params.string("obj_id")
        val image = sharing["image"] as? JsonObject
        fun message(summary: String, card: JsonObject) =
            LocalMessage(state.nextMessageId(), from, to, "object", objType = objType, card = card, summary = summary, sendId = sendId)
        return when (objType) {
            "emoji" -> {
                val emoji = EMOJI.firstOrNull { it.id.toString() == objId } ?: throw LocalError(400, 400, "unknown emoji $objId", "bad_request")
                message("[表情]", buildJsonObject { put("emoji", emoji.json(baseUrl)) })
            }
            // The picture comes as the card's image, or as its obj_id (the picture's JSON).
            "image" -> message("[图片]", buildJsonObject {
                put("sharing", buildJsonObject { put("image", image ?: jsonObjectOrNull(objId) ?: JsonObject(emptyMap())) })
            })
            "game_invite" -> message("[邀请上线]", buildJsonObject {
                put("game_invite", buildJsonObject { put("client_id", objId); put("app_id", 0) })
            })
            "team_invite" -> message("[邀请加入]", buildJsonObject {
                put("team_invite", buildJsonObject {
                    put("client_id", objId)
                    put("app_id", 0)
                    put("schema", ((params["extra"] as? JsonObject)?.string("team_id")).orEmpty())
                })
            })
            else -> message("[分享]" + sharing.string("title"), buildJsonObject {
                put("sharing", buildJsonObject {
                    image?.let { put("image", it) }
                    put("title", sharing.string("title"))
                    put("description", sharing.string("description"))
                    put("url", sharing.string("url"))
                    put("uri", sharing.string("uri"))
                })
            })
        }
    }

    private fun emojiGroups(baseUrl: String): JsonObject {
        return buildJsonObject {
            put("list", JsonArray(EMOJI.groupBy { it.style }.entries.mapIndexed { i, (style, items) ->
                buildJsonObject {
                    put("icon", items.first().json(baseUrl).getValue("image"))
                    put("items", JsonArray(items.map { it.json(baseUrl) }))
                    put("id", i + 1)
                    put("style", style)
                }
            }))
        }
    }

    /** One page (PAGE_SIZE, query "page") of [items], with the next page's address. */
    private fun <T> page(call: LocalCall, items: List<T>, json: (T) -> JsonObject): JsonObject {
        val number = call.query["page"]?.toIntOrNull() ?: 1
        val shown = items.drop((number - 1) * PAGE_SIZE).take(PAGE_SIZE)
        val more = items.size > number * PAGE_SIZE
        return buildJsonObject {
            put("list", JsonArray(shown.map(json)))
            put("next_page", if (more) "${call.baseUrl}${call.path}?page=${number + 1}" else "")
        }
    }

    private class LocalEmoji(val id: Int, val identifier: String, val name: String, val style: String) {
        fun json(baseUrl: String) = buildJsonObject {
            put("id", id)
            put("identifier", identifier)
            put("name", name)
            put("image", buildJsonObject {
                put("url", "$baseUrl/emoji/v1/image/$id.png")
                put("width", 24)
                put("height", 24)
            })
            put("style", style)
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
        const val ONLINE_MILLIS = 5_000L
        const val FOLLOW_STATUS_FOLLOWED = 3
        const val FOLLOW_STATUS_MUTUAL = 4

        val QUICK_MESSAGES = listOf("在吗？", "一起玩吧！", "等我一下")

        val EMOJI = listOf(
            LocalEmoji(1, "[微笑]", "微笑", "inline"),
            LocalEmoji(2, "[大哭]", "大哭", "inline"),
            LocalEmoji(3, "[点赞]", "点赞", "inline"),
            LocalEmoji(101, "[开心]", "开心", "default"),
            LocalEmoji(102, "[加油]", "加油", "default"),
        )

        /** A 1x1 grey PNG: the placeholder for every emoji picture. */
        val PLACEHOLDER_PNG: ByteArray = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg=="
        )

        fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

        fun notFound(what: String): Nothing = throw LocalError(404, 404, "no such $what", "not_found")
    }
}

/** [text] as a JSON object, or null when it is not one. */
private fun jsonObjectOrNull(text: String): JsonObject? = try {
    Json.parseToJsonElement(text) as? JsonObject
} catch (e: Exception) {
    null
}

/** A string field of a JSON object ("" when absent). */
private fun JsonObject.string(name: String): String = (this[name] as? JsonPrimitive)?.contentOrNull.orEmpty()

private fun LocalCall.bodyBoolean(name: String): Boolean =
    (body[name] as? JsonPrimitive)?.booleanOrNull ?: throw LocalError(400, 400, "missing field $name", "bad_request")

/** [message] in the messenger's MessageItem form. */
fun LocalState.messageJson(message: LocalMessage): JsonObject {
    val sender = accountByOpenId(message.from)
    return buildJsonObject {
        put("id", message.id)
        put("send_id", message.sendId)
        put("type", message.type)
        put("obj_type", message.objType)
        put("time", message.time)
        put("sender", buildJsonObject {
            put("id", message.from)
            put("name", sender?.name ?: "")
            put("avatar", sender?.avatar ?: "")
        })
        put("summary", message.summary)
        put("contents", buildJsonObject { put("text", message.text) })
        message.card.forEach { (key, value) -> put(key, value) }
    }
}

/**
 * Stores [message] and tells both players: the receiver counts it unread and hears 1000000 (new
 * message; banner_setting false when they muted the chat), the sender hears 1000001 (send result).
 * Other modules (relation-lite's invitations) send through here too.
 */
fun LocalState.deliver(message: LocalMessage) {
    val sender = accountByOpenId(message.from) ?: throw LocalError(404, 404, "no such user", "not_found")
    val receiver = accountByOpenId(message.to) ?: throw LocalError(404, 404, "no such user", "not_found")
    messages += message
    val receiverThread = thread(receiver.openId, sender.openId)
    receiverThread.unread++
    val json = messageJson(message)
    fun thread(other: LocalAccount) = buildJsonObject {
        put("thread_id", other.openId)
        put("thread_type", "user")
        put("name", other.name)
        put("avatar", other.avatar)
    }
    push(receiver.openId, RelationCmd.NEW_MESSAGE, buildJsonObject {
        put("thread", thread(sender))
        put("message", json)
        put("is_reload_required", false)
        put("banner_setting", !receiverThread.mute)
    })
    push(sender.openId, RelationCmd.SEND_RESPONSE, buildJsonObject {
        put("thread", thread(receiver))
        put("message", json)
        put("is_reload_required", false)
    })
}
