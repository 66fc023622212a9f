/* Part of the local server that stands in for the SDK's backend: friends (relation lite). */
package localserver

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import java.util.Base64

/**
 * The signed-in player's friends (mutual follows), fans and following, from the shared follows of
 * [LocalState], in pages of [pageSize] with a continuation token; and sync of follows made in the
 * game. The friend list of the invite screen and the invite it sends are the messenger's
 * (RelationRoutes). A player's sdk_user_id is its open id; an account without an avatar gets a
 * placeholder image served here.
 */
class RelationLiteRoutes(state: LocalState) : LocalRoutes(state) {
    var pageSize = 20

    init {
        get("/friend-lite/v1/list-by-me") { call -> userPage(call, state.friendsOf(call.requireAccount().openId)) }
        get("/friend-lite/v1/fans-by-me") { call -> userPage(call, state.fansOf(call.requireAccount().openId)) }
        get("/friend-lite/v1/following-by-me") { call -> userPage(call, followingOf(call.requireAccount().openId)) }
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
                            put("avatar", it.avatar)
                            put("alias", "")
                        })
                    })
                }
            })
            put("next_continuation_token", if (next < users.size) next.toString() else "")
            put("is_truncated", next < users.size)
        }
    }

    private fun offset(token: String?): Int =
        if (token.isNullOrEmpty()) 0
        else token.toIntOrNull()?.takeIf { it >= 0 } ?: throw LocalError(400, 400, "bad page token", "bad_request")

    private companion object {
        /** A 1x1 image of one colour. */
        val PLACEHOLDER_PNG: ByteArray = Base64.getDecoder()
            .decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMQPXoOAAKbAamsY5K6AAAAAElFTkSuQmCC")
    }
}
