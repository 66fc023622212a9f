package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Extra data of a shared message: the team the invite is for, if any. */
@Serializable
data class Extra(
    @SerialName("team_id") val teamId: String = "",
)
