package com.taptap.sdk.cloudsave.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The signed-in account's sdk token, handed to the remote as JSON. */
@Serializable
class CloudSaveToken(val kid: String, @SerialName("mac_key") val macKey: String)
