/* Part of the local server that stands in for the SDK's backend: the state shared by all modules. */
package localserver

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Accounts (by login name), the tokens issued to them and who follows whom, which several modules
 * share (friends are mutual follows). Modules keep their own state in their routes.
 */
class LocalState(accounts: List<LocalAccount>, follows: List<List<String>> = emptyList()) {
    val accounts: MutableMap<String, LocalAccount> = ConcurrentHashMap(accounts.associateBy { it.login })

    /** Follows as (follower openId, followed openId), in the order they were made. */
    val follows: MutableSet<Pair<String, String>> =
        java.util.Collections.synchronizedSet(LinkedHashSet(follows.map { it[0] to it[1] }))

    fun isFollowing(from: String, to: String): Boolean = (from to to) in follows

    fun isFriend(a: String, b: String): Boolean = isFollowing(a, b) && isFollowing(b, a)

    /** The accounts that [openId] follows and that follow it back. */
    fun friendsOf(openId: String): List<LocalAccount> =
        synchronized(follows) { follows.filter { it.first == openId && isFriend(openId, it.second) }.map { it.second } }
            .mapNotNull(::accountByOpenId)

    /** The accounts that follow [openId]. */
    fun fansOf(openId: String): List<LocalAccount> =
        synchronized(follows) { follows.filter { it.second == openId }.map { it.first } }.mapNotNull(::accountByOpenId)

    /** Chat messages between accounts, in the order they were sent (the messenger's and relation-lite's). */
    val messages: MutableList<LocalMessage> = java.util.Collections.synchronizedList(mutableListOf())

    private val messageIds = java.util.concurrent.atomic.AtomicLong(1000)

    fun nextMessageId(): String = messageIds.incrementAndGet().toString()

    /** Each account's side of its chats, by (owner openId, other openId): unread count, mute. */
    val threads: MutableMap<Pair<String, String>, LocalThread> = ConcurrentHashMap()

    fun thread(owner: String, other: String): LocalThread = threads.getOrPut(owner to other) { LocalThread() }

    /** Realtime commands waiting for each account's subscription (openId -> commands in order). */
    val pushes: MutableMap<String, MutableList<LocalPush>> = ConcurrentHashMap()

    fun push(openId: String, cmd: Int, data: JsonElement) {
        pushes.getOrPut(openId) { java.util.Collections.synchronizedList(mutableListOf()) }.add(LocalPush(cmd, data))
    }

    /** The route sets of the server that keeps this state, for answers drawn from several modules. */
    var routeSets: List<LocalRoutes> = emptyList()

    /** Token kid -> login name. */
    val tokens: MutableMap<String, String> = ConcurrentHashMap()

    fun accountByToken(kid: String): LocalAccount? = tokens[kid]?.let(accounts::get)

    fun accountByOpenId(openId: String): LocalAccount? = accounts.values.firstOrNull { it.openId == openId }

    /** A new token for [login]. */
    fun issueToken(login: String): LocalToken {
        val token = LocalToken(UUID.randomUUID().toString().replace("-", ""), UUID.randomUUID().toString())
        tokens[token.kid] = login
        return token
    }

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /** The state that stubs/localserver/seed.json describes. */
        fun fromSeed(): LocalState {
            val text = LocalState::class.java.getResourceAsStream("/localserver/seed.json")!!
                .use { String(it.readBytes()) }
            val seed = json.decodeFromString(Seed.serializer(), text)
            return LocalState(seed.accounts, seed.follows)
        }
    }

    @Serializable
    private class Seed(val accounts: List<LocalAccount> = emptyList(), val follows: List<List<String>> = emptyList())
}

@Serializable
data class LocalAccount(
    /** The name that signs this account in (the app's `tap_login_account` setting). */
    val login: String,
    @SerialName("open_id") val openId: String,
    @SerialName("union_id") val unionId: String,
    val name: String = "",
    val avatar: String = "",
    val age: Int = 18,
    val verified: Boolean = true,
)

@Serializable
data class LocalToken(val kid: String, @SerialName("mac_key") val macKey: String)

/**
 * A chat message from one account to another: type "user" (text) or "object" (a card whose kind
 * is objType and whose content is card, in the messenger's MessageItem form). time in seconds.
 */
data class LocalMessage(
    val id: String,
    val from: String,
    val to: String,
    val type: String,
    val text: String = "",
    val objType: String = "",
    val card: JsonObject = JsonObject(emptyMap()),
    val summary: String = text,
    val sendId: String = "",
    val time: Long = System.currentTimeMillis() / 1000,
    /** The accounts that deleted it from their side of the chat. */
    val deletedBy: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf()),
)

/** One account's side of a chat. */
class LocalThread {
    @Volatile var unread: Int = 0
    @Volatile var mute: Boolean = false
}

/** A realtime command (BizServiceCmd value) and its JSON payload. */
data class LocalPush(val cmd: Int, val data: JsonElement)
