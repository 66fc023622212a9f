/* Part of the local server that stands in for the SDK's backend: the player card (profile). */
package localserver

import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.Base64

/**
 * GET /account/v1/profile?open_id=&union_id= : the player (by open id, else union id) as the
 * signed-in one sees them: name, avatar and the card's header background (a placeholder picture
 * served here), the follow state both ways (the shared follows), and in the game of
 * the request's X-Client-ID: their play time (what ComplianceRoutes recorded), the achievements
 * they unlocked of the game's (AchievementRoutes; platinum when all are) and their rank among all
 * players on each leaderboard where they have a score this period (LeaderboardRoutes).
 * Following and unfollowing are RelationRoutes' friendship/v1/create and delete.
 */
class ProfileRoutes(state: LocalState) : LocalRoutes(state) {

    init {
        get("/account/v1/profile") { call ->
            val me = call.requireAccount()
            val openId = call.query["open_id"].orEmpty()
            val unionId = call.query["union_id"].orEmpty()
            val user = state.accounts.values.firstOrNull {
                if (openId.isNotEmpty()) it.openId == openId else unionId.isNotEmpty() && it.unionId == unionId
            } ?: throw LocalError(404, 404, "no such user", "user_not_found")
            val achievementRoutes = routes<AchievementRoutes>()
            val achievements = achievementRoutes?.games?.get(call.header("X-Client-ID")).orEmpty()
            val unlocked = achievements.count { (achievementRoutes?.progress?.get(user.login to it.id) ?: 0) >= maxOf(it.target, 1) }
            buildJsonObject {
                put("achievement", buildJsonObject {
                    put("achievements_total", achievements.size)
                    put("completed_count", unlocked)
                    put("has_platinum", achievements.isNotEmpty() && unlocked == achievements.size)
                })
                put("spent_tips", playTime(user))
                put("user", buildJsonObject {
                    put("sdk_user_id", user.openId)
                    put("open_id", user.openId)
                    put("name", user.name)
                    put("avatar", user.avatar)
                    put("background", "${call.baseUrl}/account/v1/background/${user.openId}")
                })
                put("friendship", buildJsonObject {
                    put("following", state.isFollowing(me.openId, user.openId))
                    put("followed_by", state.isFollowing(user.openId, me.openId))
                    put("sdk_user_id", user.openId)
                })
                put("leaderboards", buildJsonArray {
                    routes<LeaderboardRoutes>()?.publicRanks(user.openId)?.forEach { (board, rank) ->
                        add(buildJsonObject {
                            put("id", board.id)
                            put("name", board.name)
                            put("rank", rank)
                        })
                    }
                })
            }
        }
        get("/account/v1/background/{openId}") { LocalAnswer.bytes(200, PLACEHOLDER_PNG, "image/png") }
    }

    private inline fun <reified R : LocalRoutes> routes(): R? = state.routeSets.filterIsInstance<R>().firstOrNull()

    /** The time [account] played, all days together: "2 小时 5 分钟", or "5 分钟" under an hour. */
    private fun playTime(account: LocalAccount): String {
        val played = routes<ComplianceRoutes>()?.playedSeconds
        val minutes = played?.filterKeys { it.first == account.login }?.values?.sum()?.div(60) ?: 0L
        return if (minutes >= 60) "${minutes / 60} 小时 ${minutes % 60} 分钟" else "$minutes 分钟"
    }

    private companion object {
        /** A 1x1 image of one colour. */
        val PLACEHOLDER_PNG: ByteArray = Base64.getDecoder()
            .decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMQPXoOAAKbAamsY5K6AAAAAElFTkSuQmCC")
    }
}
