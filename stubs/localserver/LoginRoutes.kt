/* Part of the local server that stands in for the SDK's backend: sign-in. */
package localserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put

/** POST /login/v1/token {"account": login} -> the account with a fresh access token and sdk token. */
class LoginRoutes(state: LocalState) : LocalRoutes(state) {
    init {
        post("/login/v1/token") { call ->
            val login = call.bodyString("account")
            val account = state.accounts[login]
                ?: throw LocalError(404, 404, "unknown account: $login", "account_not_found")
            buildJsonObject {
                put("open_id", account.openId)
                put("union_id", account.unionId)
                put("name", account.name)
                put("avatar", account.avatar)
                put("access_token", Json.encodeToJsonElement(state.issueToken(login)))
                put("sdk_token", Json.encodeToJsonElement(state.issueToken(login)))
            }
        }
    }
}
