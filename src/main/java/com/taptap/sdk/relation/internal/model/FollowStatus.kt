/*
 * Enumerates follow states, each tied to an integer code.
 */
package com.taptap.sdk.relation.internal.model

internal enum class FollowStatus(val value: Int) {
    UNKNOWN(0),
    UNFOLLOW(1),
    FOLLOW(2),
    FOLLOWED(3),
    MUTUAL(4);

    companion object {
        /**
         * Looks up by code and falls back on unknown ones, so from(7) gives UNKNOWN.
         */
        fun from(value: Int): FollowStatus = entries.associateBy(FollowStatus::value)[value] ?: UNKNOWN
    }
}
