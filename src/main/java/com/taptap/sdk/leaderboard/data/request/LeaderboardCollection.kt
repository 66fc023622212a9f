/*
 * Maps leaderboard collection labels to enum values.
 */
package com.taptap.sdk.leaderboard.data.request

enum class LeaderboardCollection(val label: String) {
    FRIENDS("friends"), PUBLIC("public");

    companion object {
        fun from(value: String): LeaderboardCollection {
            // Any unmatched label, such as "global", yields PUBLIC; the lookup map is rebuilt on
            // each call.
            return entries.associateBy { it.label }[value] ?: PUBLIC
        }
    }
}
