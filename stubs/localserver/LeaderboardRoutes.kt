/* Part of the local server that stands in for the SDK's backend: leaderboards. */
package localserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Base64

/**
 * The game's boards (a fixed list) and each account's best score per board and period, ranked
 * among all players ("public") or among the caller and the caller's friends ("friends", from the
 * shared follows). Higher scores rank first; of equal scores the one reached first. A period
 * token names a board's period: "all" for boards that never reset, the UTC day (2026-12-16) for
 * daily ones; only the current period can be read (an earlier one is expired).
 * Error codes: 500000 period expired, 500001 no such board, 500002 invalid arguments.
 */
class LeaderboardRoutes(state: LocalState) : LocalRoutes(state) {
    class Board(val id: String, val name: String, val daily: Boolean) {
        fun currentPeriod(): String = if (daily) LocalDate.now(ZoneOffset.UTC).toString() else "all"
    }

    private class Best(val openId: String, val score: Long, val order: Long)

    private class Row(val rank: Int, val best: Best, val account: LocalAccount)

    val boards = listOf(Board("high_score", "High Score", false), Board("daily_score", "Daily Score", true))

    /** Rows in one page of a board. */
    var pageSize = 20

    /** Best score by (board id, period token, open id). */
    private val best = mutableMapOf<Triple<String, String, String>, Best>()
    private var reached = 0L

    init {
        get("/leaderboard/v1/page") { LocalAnswer.bytes(200, PAGE.toByteArray(), "text/html; charset=utf-8") }

        post("/leaderboard/v1/scores/submit") { call ->
            val me = call.requireAccount()
            val items = (call.body["submit_scores"] as? JsonArray)?.map { it as? JsonObject ?: invalid("bad score item") }
            if (items.isNullOrEmpty()) invalid("submit_scores is empty")
            val scores = items.map { item ->
                val board = board((item["leaderboard_id"] as? JsonPrimitive)?.content)
                board to ((item["score"] as? JsonPrimitive)?.longOrNull ?: invalid("score is not a number"))
            }
            buildJsonObject {
                putJsonArray("items") {
                    for ((board, score) in scores) {
                        val key = Triple(board.id, board.currentPeriod(), me.openId)
                        val old = best[key]
                        if (old == null || score > old.score) best[key] = Best(me.openId, score, reached++)
                        add(buildJsonObject {
                            put("leaderboard_id", board.id)
                            put("score", score)
                            put("best_score", best.getValue(key).score)
                        })
                    }
                }
            }
        }

        get("/leaderboard/v1/{collection}/scores") { call ->
            val (board, period, rows) = ranking(call)
            val collection = call.pathParams.getValue("collection")
            val offset = call.query["continuation_token"]?.let { decodeToken(it, board, period, collection) } ?: 0
            val end = minOf(offset + pageSize, rows.size)
            buildJsonObject {
                put("leaderboard", leaderboard(board, period))
                put("scores", JsonArray(rows.subList(minOf(offset, end), end).map(::score)))
                if (end < rows.size) put("next_continuation_token", encodeToken(board, period, collection, end))
                put("is_truncated", end < rows.size)
            }
        }

        get("/leaderboard/v1/{collection}/scores/around") { call ->
            val (board, period, rows) = ranking(call)
            val count = call.query["max_results"]?.let { it.toIntOrNull()?.takeIf { n -> n in 1..50 } ?: invalid("max_results") } ?: 5
            val mine = rows.indexOfFirst { it.account.openId == call.requireAccount().openId }
            val start = if (mine < 0) 0 else (mine - (count - 1) / 2).coerceIn(0, maxOf(0, rows.size - count))
            val window = if (mine < 0) emptyList() else rows.subList(start, minOf(start + count, rows.size))
            buildJsonObject {
                put("leaderboard", leaderboard(board, period))
                put("scores", JsonArray(window.map(::score)))
            }
        }

        get("/leaderboard/v1/{collection}/scores/me") { call ->
            val (board, period, rows) = ranking(call)
            val mine = rows.firstOrNull { it.account.openId == call.requireAccount().openId }
            buildJsonObject {
                mine?.let { put("current_user_score", score(it)) }
                put("leaderboard", leaderboard(board, period))
            }
        }
    }

    private fun invalid(msg: String): Nothing = throw LocalError(400, 500002, msg, "invalid_arguments")

    private fun board(id: String?): Board =
        boards.firstOrNull { it.id == id } ?: throw LocalError(404, 500001, "leaderboard not found: $id", "leaderboard_not_found")

    /** The board, period and ranked rows that a read asks for (collection in the path). */
    private fun ranking(call: LocalCall): Triple<Board, String, List<Row>> {
        val me = call.requireAccount()
        val board = board(call.queryParam("leaderboard_id"))
        val period = board.currentPeriod()
        call.query["period_token"]?.let { token ->
            val past = if (board.daily) runCatching { LocalDate.parse(token) < LocalDate.parse(period) }.getOrNull() else null
            if (past == true) throw LocalError(400, 500000, "period expired: $token", "period_expired")
            if (token != period) invalid("period_token")
        }
        val members = when (call.pathParams["collection"]) {
            "public" -> null
            "friends" -> state.friendsOf(me.openId).map { it.openId }.toSet() + me.openId
            else -> invalid("collection")
        }
        return Triple(board, period, rows(board, period, members))
    }

    /** The board's rows in [period] among [members] (open ids; null: all players), best first. */
    private fun rows(board: Board, period: String, members: Set<String>?): List<Row> =
        best.filterKeys { it.first == board.id && it.second == period }.values
            .filter { members == null || it.openId in members }
            .sortedWith(compareByDescending<Best> { it.score }.thenBy { it.order })
            .mapNotNull { b -> state.accountByOpenId(b.openId)?.let { b to it } }
            .mapIndexed { i, (b, account) -> Row(i + 1, b, account) }

    /** [openId]'s rank among all players on each board where it has a score this period (the profile card's). */
    fun publicRanks(openId: String): List<Pair<Board, Int>> = boards.mapNotNull { board ->
        rows(board, board.currentPeriod(), null).firstOrNull { it.account.openId == openId }?.let { board to it.rank }
    }

    private fun leaderboard(board: Board, period: String) = buildJsonObject {
        put("id", board.id)
        put("name", board.name)
        put("period_type", if (board.daily) "daily" else "all")
        put("period_token", period)
    }

    private fun score(row: Row) = buildJsonObject {
        put("rank", row.rank)
        put("score", row.best.score)
        put("user", buildJsonObject {
            put("open_id", row.account.openId)
            put("union_id", row.account.unionId)
            put("name", row.account.name)
            put("avatar", row.account.avatar)
        })
    }

    private fun encodeToken(board: Board, period: String, collection: String, offset: Int): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString("${board.id}|$period|$collection|$offset".toByteArray())

    /** The offset a continuation token points at; it must come from the same board, period and collection. */
    private fun decodeToken(token: String, board: Board, period: String, collection: String): Int {
        val parts = runCatching { String(Base64.getUrlDecoder().decode(token)).split('|') }.getOrNull()
        if (parts?.size != 4 || parts.subList(0, 3) != listOf(board.id, period, collection)) invalid("continuation_token")
        return parts[3].toIntOrNull() ?: invalid("continuation_token")
    }

    private companion object {
        /**
         * The board page that the SDK's dialog shows. It asks the app for its data through the
         * bridge object TapLeaderboardBridge (postMessage of {callbackId, handlerName, data}); the
         * app answers by calling window.onTapLeaderboardResponse(callbackId, {success, data, errorMsg}).
         */
        val PAGE = """
            <!doctype html>
            <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width,initial-scale=1">
            <title>Leaderboard</title>
            <style>body{font-family:sans-serif;margin:0;padding:16px}ul{padding:0}li{list-style:none;padding:8px 0;border-bottom:1px solid #eee}</style>
            </head><body>
            <h3 id="title"></h3><div id="me"></div>
            <button id="top">Top</button> <button id="around">Around me</button>
            <ul id="rows"></ul><button id="more" hidden>More</button>
            <script>
            var q = new URLSearchParams(location.search);
            var args = {leaderboard_id: q.get('leaderboard_id'), collection: q.get('collection')};
            var pending = {}, seq = 0, next = '';
            window.onTapLeaderboardResponse = function (id, res) {
              var cb = pending[id]; delete pending[id];
              if (cb) cb(res.success ? JSON.parse(res.data) : null);
            };
            function call(handler, extra, cb) {
              var id = 'cb' + (++seq), data = Object.assign({}, args, extra);
              pending[id] = cb;
              TapLeaderboardBridge.postMessage(JSON.stringify({callbackId: id, handlerName: handler, data: data}));
            }
            function show(d, append) {
              var list = document.getElementById('rows');
              if (!append) list.innerHTML = '';
              if (!d) return;
              document.getElementById('title').textContent = d.leaderboard ? d.leaderboard.name : args.leaderboard_id;
              d.scores.forEach(function (s) {
                var li = document.createElement('li');
                li.textContent = s.rank + '. ' + s.user.name + '  ' + s.score;
                li.onclick = function () { call('showProfile', {open_id: s.user.open_id, union_id: s.user.union_id}, function () {}); };
                list.appendChild(li);
              });
            }
            function page(append) {
              call('loadLeaderboardScores', {continuation_token: append ? next : ''}, function (d) {
                show(d, append);
                next = d ? d.next_page : '';
                document.getElementById('more').hidden = !next;
              });
            }
            document.getElementById('top').onclick = function () { page(false); };
            document.getElementById('more').onclick = function () { page(true); };
            document.getElementById('around').onclick = function () {
              call('loadPlayerCenteredScores', {max_results: 5}, function (d) { show(d, false); document.getElementById('more').hidden = true; });
            };
            call('loadCurrentPlayerLeaderboardScore', {}, function (d) {
              var s = d && d.current_user_score;
              document.getElementById('me').textContent = s ? 'My rank: ' + s.rank + ' (' + s.score + ')' : 'No score yet';
            });
            page(false);
            </script></body></html>
        """.trimIndent()
    }
}
