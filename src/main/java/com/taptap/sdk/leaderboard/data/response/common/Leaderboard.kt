/*
 * One leaderboard as the server describes it: its id and name, and the period its scores belong
 * to (period_token names the period, such as a day; boards that never reset have one period).
 */
package com.taptap.sdk.leaderboard.data.response.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Leaderboard(
    val id: String = "",
    val name: String = "",
    @SerialName("period_type")
    val periodType: String = "",
    @SerialName("period_token")
    val periodToken: String = "",
)
