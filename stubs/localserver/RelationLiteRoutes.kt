/* Part of the local server that stands in for the SDK's backend: friends (relation lite). */
package localserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import java.util.Base64
import java.util.UUID

/**
 * The signed-in player's friends (mutual follows), fans and following, from the shared follows of
 * [LocalState], in pages of [pageSize] with a continuation token; the friend list of the invite
 * screen with a next-page URL; sync of follows made in the game; and shared messages (the game
 * invite), kept in [LocalState.sharedMessages] for the receiver. A player's sdk_user_id is its
 * open id; an account without an avatar gets a placeholder image served here.
 */
class RelationLiteRoutes(state: LocalState) : LocalRoutes(state) {
    var pageSize = 20

    init {
        get("/friend-lite/v1/list-by-me") { call -> userPage(call, state.friendsOf(call.requireAccount().openId)) }
        get("/friend-lite/v1/fans-by-me") { call -> userPage(call, state.fansOf(call.requireAccount().openId)) }
        get("/friend-lite/v1/following-by-me") { call -> userPage(call, followingOf(call.requireAccount().openId)) }
        get("/friend/v1/list-by-me") { call ->
            val friends = state.friendsOf(call.requireAccount().openId)
            val from = offset(call.query["page_token"])
            val page = friends.drop(from).take(pageSize)
            buildJsonObject {
                put("list", buildJsonArray { page.forEach { add(friendItem(call, it)) } })
                val next = from + page.size
                put("next_page", if (next < friends.size) "${call.baseUrl}/friend/v1/list-by-me?page_token=$next" else "")
            }
        }
        post("/friend-lite/v1/sync") { call ->
            val me = call.requireAccount()
            val target = state.accountByOpenId(call.bodyString("target_open_id"))
                ?: throw LocalError(404, 404, "no such user", "user_not_found")
            when ((call.body["action"] as? JsonPrimitive)?.contentOrNull) {
                "1" -> state.follows.add(me.openId to target.openId)
                "2" -> state.follows.remove(me.openId to target.openId)
                else -> throw LocalError(400, 400, "action must be 1 (follow) or 2 (unfollow)", "bad_request")
            }
            null
        }
        post("/message/v1/share") { call ->
            val me = call.requireAccount()
            if (call.bodyString("thread_type") != "user") throw LocalError(400, 400, "thread_type must be user", "bad_request")
            val receiver = state.accountByOpenId(call.bodyString("thread_id"))
                ?: throw LocalError(404, 404, "no such user", "user_not_found")
            val sharing = call.bodyString("sharing")
            val message = LocalSharedMessage(
                UUID.randomUUID().toString(), me.openId, receiver.openId,
                (call.body["contents"] as? JsonPrimitive)?.contentOrNull.orEmpty(), sharing,
            )
            state.sharedMessages += message
            buildJsonObject {
                put("list", buildJsonArray {
                    add(buildJsonObject {
                        put("message_id", message.id)
                        put("type", "object")
                        put("obj_type", objectType(sharing))
                    })
                })
                put("sendId", call.bodyString("send_id"))
            }
        }
        get("/friend-lite/v1/avatar/{openId}") { LocalAnswer.bytes(200, PLACEHOLDER_PNG, "image/png") }
    }

    private fun followingOf(openId: String): List<LocalAccount> =
        synchronized(state.follows) { state.follows.filter { it.first == openId }.map { it.second } }
            .mapNotNull(state::accountByOpenId)

    /** One page of [users] from the continuation token; the next token is empty on the last page. */
    private fun userPage(call: LocalCall, users: List<LocalAccount>): JsonElement {
        val from = offset(call.query["continuation_token"])
        val page = users.drop(from).take(pageSize)
        val next = from + page.size
        return buildJsonObject {
            put("list", buildJsonArray {
                page.forEach {
                    add(buildJsonObject {
                        put("user", buildJsonObject {
                            put("open_id", it.openId)
                            put("name", it.name)
                            put("avatar", avatar(call, it))
                            put("alias", "")
                        })
                    })
                }
            })
            put("next_continuation_token", if (next < users.size) next.toString() else "")
            put("is_truncated", next < users.size)
        }
    }

    /** A friend row: in game while the friend is signed in (holds a token). */
    private fun friendItem(call: LocalCall, friend: LocalAccount): JsonObject = buildJsonObject {
        put("user", buildJsonObject {
            put("sdk_user_id", friend.openId)
            put("name", friend.name)
            put("alias", "")
            put("avatar", avatar(call, friend))
        })
        put("activity_status", buildJsonObject {
            val inGame = friend.login in state.tokens.values
            put("label", buildJsonObject {
                put("type", if (inGame) 1 else 0)
                put("text", if (inGame) "游戏中" else "")
            })
            put("sdk_user_id", friend.openId)
        })
    }

    private fun avatar(call: LocalCall, account: LocalAccount) =
        account.avatar.ifEmpty { "${call.baseUrl}/friend-lite/v1/avatar/${account.openId}" }

    private fun offset(token: String?): Int =
        if (token.isNullOrEmpty()) 0
        else token.toIntOrNull()?.takeIf { it >= 0 } ?: throw LocalError(400, 400, "bad page token", "bad_request")

    /** The object type of a shared card (message_params.obj_type of its JSON), or "sharing". */
    private fun objectType(sharing: String): String = try {
        val params = Json.parseToJsonElement(sharing).jsonObject["message_params"]?.jsonObject
        (params?.get("obj_type") as? JsonPrimitive)?.contentOrNull ?: "sharing"
    } catch (e: Exception) {
        "sharing"
    }

    private companion object {
        /** A 1x1 image of one colour. */
        val PLACEHOLDER_PNG: ByteArray = Base64.getDecoder()
            .decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMQPXoOAAKbAamsY5K6AAAAAElFTkSuQmCC")
    }
}
