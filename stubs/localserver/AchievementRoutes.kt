/* Part of the local server that stands in for the SDK's backend: achievements. */
package localserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.util.concurrent.ConcurrentHashMap

/**
 * The achievements of each game (by client id) and each account's progress in them:
 * GET /achievement/v1/list?client_id=, POST /achievement/v1/unlock {client_id, achievement_id} and
 * POST /achievement/v1/increment {client_id, achievement_id, steps}. Unlock and increment answer
 * the achievement's new state for the caller.
 */
class AchievementRoutes(state: LocalState) : LocalRoutes(state) {
    /** A normal achievement has [target] 0 and is unlocked at once; a step-based one when its steps reach [target]. */
    class Achievement(val id: String, val name: String, val target: Int = 0)

    val games: Map<String, List<Achievement>> = mapOf(
        "demo_client" to listOf(
            Achievement("first_win", "首次胜利"),
            Achievement("win_10", "胜利十场", target = 10),
            Achievement("collect_50", "收集五十枚金币", target = 50),
        ),
    )

    /** Steps by (login, achievement id); an unlocked normal achievement has 1. */
    val progress: MutableMap<Pair<String, String>, Int> = ConcurrentHashMap()

    init {
        get("/achievement/v1/list") { call ->
            val me = call.requireAccount()
            buildJsonObject {
                put("list", JsonArray(game(call.queryParam("client_id")).map { answer(me, it) }))
            }
        }
        post("/achievement/v1/unlock") { call ->
            val me = call.requireAccount()
            val achievement = achievement(call)
            progress[me.login to achievement.id] = maxOf(achievement.target, 1)
            answer(me, achievement)
        }
        post("/achievement/v1/increment") { call ->
            val me = call.requireAccount()
            val achievement = achievement(call)
            val steps = call.body["steps"]?.jsonPrimitive?.intOrNull
                ?: throw LocalError(400, 400, "missing field steps", "bad_request")
            if (steps < 1) throw LocalError(400, 400, "steps must be 1 or more", "bad_request")
            if (achievement.target == 0) {
                throw LocalError(400, 400, "achievement ${achievement.id} is not step-based", "not_step_based")
            }
            val key = me.login to achievement.id
            progress[key] = minOf((progress[key] ?: 0) + steps, achievement.target)
            answer(me, achievement)
        }
    }

    private fun game(clientId: String): List<Achievement> =
        games[clientId] ?: throw LocalError(404, 404, "unknown game: $clientId", "game_not_found")

    private fun achievement(call: LocalCall): Achievement {
        val id = call.bodyString("achievement_id")
        return game(call.bodyString("client_id")).firstOrNull { it.id == id }
            ?: throw LocalError(404, 404, "unknown achievement: $id", "achievement_not_found")
    }

    private fun answer(account: LocalAccount, achievement: Achievement): JsonObject {
        val steps = progress[account.login to achievement.id] ?: 0
        return buildJsonObject {
            put("achievement_id", achievement.id)
            put("name", achievement.name)
            put("type", if (achievement.target == 0) "normal" else "step")
            put("current_steps", steps)
            put("total_steps", achievement.target)
            put("unlocked", steps >= maxOf(achievement.target, 1))
        }
    }
}
