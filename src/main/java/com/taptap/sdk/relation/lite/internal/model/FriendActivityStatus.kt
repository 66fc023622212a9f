/*
 * Pairs a friend's activity label with their SDK user ID for JSON decoding.
 */
package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults make both JSON keys optional when decoding.
 */
@Serializable
data class FriendActivityStatus(
    @SerialName("label") var label: ActivityLabel = ActivityLabel(),
    @SerialName("sdk_user_id") val sdkUserId: String = ""
)
