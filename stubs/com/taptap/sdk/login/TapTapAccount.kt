/*
 * Stand-in for the sign-in service's account (the service is not rebuilt here): the account that
 * the local server signed in, with its tokens.
 */
package com.taptap.sdk.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TapTapAccount(
    @SerialName("open_id") val openId: String,
    @SerialName("union_id") val unionId: String,
    val name: String = "",
    val avatar: String = "",
    @SerialName("access_token") val accessToken: AccessToken? = null,
    @SerialName("sdk_token") val sdkToken: AccessToken? = null,
)

/** A token the server issued; requests name it by [kid]. */
@Serializable
class AccessToken(
    val kid: String,
    @SerialName("mac_key") val macKey: String,
)
