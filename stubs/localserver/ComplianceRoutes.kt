/* Part of the local server that stands in for the SDK's backend: real-name and anti-addiction. */
package localserver

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import java.time.LocalDate
import java.time.Period
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Answers from each account's stored identity (verified or not, age) and its recorded play time
 * and payments. A player is named by its union id; the requests about a bound player carry the
 * anti-addiction token that verification and binding issue (`Authorization: Bearer <token>`).
 * Players under 18 may play [minorDailySeconds] a day and pay within the national limits for
 * their age; the game lets in players of [minimumAge] and older.
 */
class ComplianceRoutes(state: LocalState) : LocalRoutes(state) {
    var minimumAge = 18
    var manualVerifyEnabled = true
    var heartbeatInterval = 120
    var minorDailySeconds = 3600L

    /** Logins whose identity waits for a person's review (a manual entry that disagrees with the account's age). */
    val underReview: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Anti-addiction token -> login. */
    private val tokens = ConcurrentHashMap<String, String>()

    /** Seconds played, by login and day. */
    val playedSeconds = ConcurrentHashMap<Pair<String, LocalDate>, Long>()

    /** Fen paid, by login and month. */
    val paid = ConcurrentHashMap<Pair<String, YearMonth>, Long>()

    /** Running play sessions: session id -> login and the time (ms) of its last report. */
    val sessions = ConcurrentHashMap<String, Pair<String, Long>>()

    init {
        get("/real-name/v1/config") { call ->
            if (call.query["client_id"].isNullOrBlank()) {
                throw LocalError(400, 400, "invalid client id", "invalid_client")
            }
            buildJsonObject { put("manual_verify_enabled", manualVerifyEnabled) }
        }
        get("/real-name/v1/identity/tap") { call -> identity(call.requireAccount()) }
        get("/real-name/v1/identity") { call -> identity(player(call.queryParam("user_id"))) }
        // The account shares its own real-name information (its stored age).
        post("/real-name/v1/identity/tap-authorize") { call ->
            val account = call.requireAccount()
            if (account.login !in underReview) state.accounts[account.login] = account.copy(verified = true)
            identity(state.accounts.getValue(account.login))
        }
        post("/real-name/v1/identity/manual") { call ->
            val account = player(call.bodyString("user_id"))
            if (call.bodyString("name").isBlank()) throw LocalError(400, 400, "请填写真实姓名", "invalid_name")
            val age = ageOfIdCard(call.bodyString("id_card"))
                ?: throw LocalError(400, 400, "身份证号码无效", "invalid_id_card")
            if (age == account.age) {
                underReview.remove(account.login)
                state.accounts[account.login] = account.copy(verified = true)
            } else {
                underReview.add(account.login)
            }
            identity(state.accounts.getValue(account.login))
        }
        post("/anti-addiction/v1/bind") { call ->
            val account = player(call.bodyString("user_id"))
            if (tokens[call.bodyString("access_token")] != account.login || !account.verified) {
                throw LocalError(403, 403, "identity token does not belong to the player", "invalid_token")
            }
            identity(account)
        }
        get("/anti-addiction/v1/user-config") { call ->
            val account = bound(call)
            buildJsonObject {
                put("real_name_state", buildJsonObject {
                    put("age_limit", ageBracket(account.age))
                    put("is_adult", account.age >= 18)
                })
                put("anti_addiction", buildJsonObject { put("policy_heartbeat_interval", heartbeatInterval) })
                put("age_check_result", buildJsonObject { put("allow", account.age >= minimumAge) })
            }
        }
        post("/anti-addiction/v1/play/check") { call ->
            val account = bound(call)
            buildJsonObject {
                put("restricted", account.age < 18)
                if (account.age < 18) put("remain_time", remaining(account))
            }
        }
        post("/anti-addiction/v1/play/enter") { call ->
            val account = bound(call)
            if (account.age < 18 && remaining(account) <= 0) throw noPlayTime()
            sessions[call.bodyString("session_id")] = account.login to System.currentTimeMillis()
            buildJsonObject { put("allow", true) }
        }
        post("/anti-addiction/v1/play/heartbeat") { call ->
            val account = bound(call)
            val sessionId = call.bodyString("session_id")
            record(account, sessionId)
            if (account.age < 18 && remaining(account) <= 0) {
                sessions.remove(sessionId)
                throw noPlayTime()
            }
            buildJsonObject {
                put("restricted", account.age < 18)
                if (account.age < 18) put("remain_time", remaining(account))
            }
        }
        post("/anti-addiction/v1/play/leave") { call ->
            val sessionId = call.bodyString("session_id")
            record(bound(call), sessionId)
            sessions.remove(sessionId)
            null
        }
        post("/anti-addiction/v1/payment/check") { call ->
            val account = bound(call)
            val refusal = paymentRefusal(account, amount(call))
            buildJsonObject {
                put("status", refusal == null)
                put("title", if (refusal == null) "" else "健康消费提示")
                put("description", refusal.orEmpty())
            }
        }
        post("/anti-addiction/v1/payment/submit") { call ->
            val account = bound(call)
            paid.merge(account.login to YearMonth.now(), amount(call), Long::plus)
            null
        }
    }

    /** What the real-name service knows of [account]; a verified one gets a new token. */
    private fun identity(account: LocalAccount) = buildJsonObject {
        when {
            account.login in underReview -> put("status", 1)
            account.verified -> {
                put("status", 0)
                put("access_token", UUID.randomUUID().toString().replace("-", "").also { tokens[it] = account.login })
                put("age_limit", ageBracket(account.age))
            }
            else -> put("status", 2)
        }
    }

    private fun player(userId: String): LocalAccount =
        state.accounts.values.firstOrNull { it.unionId == userId }
            ?: throw LocalError(404, 404, "unknown player: $userId", "player_not_found")

    private fun bound(call: LocalCall): LocalAccount =
        call.header("Authorization")?.removePrefix("Bearer ")?.trim()?.let(tokens::get)?.let(state.accounts::get)
            ?: throw LocalError(401, 401, "anti-addiction token not valid", "unauthorized")

    private fun amount(call: LocalCall): Long =
        (call.body["amount"] as? JsonPrimitive)?.longOrNull?.takeIf { it > 0 }
            ?: throw LocalError(400, 400, "amount must be a positive number of fen", "bad_request")

    /** The lower bound of the player's age group: 0, 8, 16 or 18. */
    private fun ageBracket(age: Int) = when {
        age < 8 -> 0
        age < 16 -> 8
        age < 18 -> 16
        else -> 18
    }

    private fun remaining(account: LocalAccount): Long =
        minorDailySeconds - (playedSeconds[account.login to LocalDate.now()] ?: 0L)

    /** Adds the time since the session's last report to today's play time. */
    private fun record(account: LocalAccount, sessionId: String) {
        val (login, last) = sessions[sessionId]?.takeIf { it.first == account.login }
            ?: throw LocalError(404, 404, "no running session $sessionId", "session_not_found")
        val now = System.currentTimeMillis()
        sessions[sessionId] = login to now
        playedSeconds.merge(login to LocalDate.now(), (now - last) / 1000, Long::plus)
    }

    private fun noPlayTime() = LocalError(403, 403, "今日游戏时间已用完，请明天再来", "no_play_time")

    /**
     * Why [amount] fen may not be paid, or null: under 8 no payment; 8 to 15 at most 50 yuan a
     * payment and 200 a month; 16 and 17 at most 100 and 400.
     */
    private fun paymentRefusal(account: LocalAccount, amount: Long): String? {
        val (single, monthly) = when (ageBracket(account.age)) {
            0 -> return "根据国家相关规定，未满8周岁的用户无法充值。"
            8 -> 5000L to 20000L
            16 -> 10000L to 40000L
            else -> return null
        }
        val paidThisMonth = paid[account.login to YearMonth.now()] ?: 0L
        return when {
            amount > single -> "根据国家相关规定，您单次充值金额不能超过${single / 100}元。"
            paidThisMonth + amount > monthly ->
                "根据国家相关规定，您每月充值金额不能超过${monthly / 100}元，本月还可充值${(monthly - paidThisMonth) / 100.0}元。"
            else -> null
        }
    }

    companion object {
        private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        private const val CHECK_CHARS = "10X98765432"

        /** The holder's age by an 18-character resident ID card number, or null when it is not valid. */
        fun ageOfIdCard(idCard: String): Int? {
            val id = idCard.uppercase()
            if (!Regex("\\d{17}[\\dX]").matches(id)) return null
            val sum = (0 until 17).sumOf { (id[it] - '0') * WEIGHTS[it] }
            if (CHECK_CHARS[sum % 11] != id[17]) return null
            val birth = try {
                LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE)
            } catch (e: Exception) {
                return null
            }
            return Period.between(birth, LocalDate.now()).years.takeIf { !birth.isAfter(LocalDate.now()) }
        }
    }
}
