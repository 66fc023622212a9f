package com.taptap.sdk.compliance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The player's identity as the real-name service knows it: [status], the token that the
 * anti-addiction requests carry once verified, and the age bracket (-1 while unknown).
 */
@Serializable
data class IdentityVerifyState(
    val status: Int = STATUS_UNVERIFIED,
    @SerialName("access_token") val accessToken: String = "",
    @SerialName("age_limit") var ageLimit: Int = -1,
) {
    companion object {
        const val STATUS_VERIFIED = 0
        const val STATUS_UNDER_REVIEW = 1
        const val STATUS_UNVERIFIED = 2
    }
}
