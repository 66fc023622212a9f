/*
 * Serializable holder of openId and unionId; each has a default, so either can be left out when
 * constructing or decoding.
 */
package com.taptap.sdk.leaderboard.data.model

import kotlinx.serialization.Serializable

@Serializable
data class UserProfileDialogArguments(
    val openId: String = "", val unionId: String = ""
)
