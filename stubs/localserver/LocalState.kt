/* Part of the local server that stands in for the SDK's backend: the state shared by all modules. */
package localserver

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** Accounts (by login name) and the tokens issued to them. Modules keep their own state in their routes. */
class LocalState(accounts: List<LocalAccount>) {
    val accounts: MutableMap<String, LocalAccount> = ConcurrentHashMap(accounts.associateBy { it.login })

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
            return LocalState(json.decodeFromString(Seed.serializer(), text).accounts)
        }
    }

    @Serializable
    private class Seed(val accounts: List<LocalAccount> = emptyList())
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
