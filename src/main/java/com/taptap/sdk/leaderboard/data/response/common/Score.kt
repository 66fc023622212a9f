/*
 * One row of a leaderboard: the player's rank in the collection asked for, the player's best
 * score in the period and who the player is (the ids open the player's card).
 */
package com.taptap.sdk.leaderboard.data.response.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Score(
    val rank: Long = 0,
    val score: Long = 0,
    val user: User? = null,
) {
    @Serializable
    data class User(
        @SerialName("open_id")
        val openId: String = "",
        @SerialName("union_id")
        val unionId: String = "",
        val name: String = "",
        val avatar: String = "",
    )
}
