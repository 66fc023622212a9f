/*
 * Holds decoded leaderboards sorted into named groups; a missing groups field decodes as an empty
 * list.
 */
package com.taptap.sdk.leaderboard.data.response

import com.taptap.sdk.leaderboard.data.response.common.Leaderboard
import kotlinx.serialization.Serializable

@Serializable
data class LeaderboardGroupResponse(
    val groups: List<Group> = listOf(),
) {
    /**
     * A missing leaderboards or name field decodes to an empty default instead of failing.
     */
    @Serializable
    data class Group(
        val leaderboards: List<Leaderboard> = listOf(),
        val name: String = "",
    )
}
