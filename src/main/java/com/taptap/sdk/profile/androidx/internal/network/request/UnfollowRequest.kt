/*
 * Unfollow request body with the same single sdk_user_id field as the follow request.
 */
package com.taptap.sdk.profile.androidx.internal.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UnfollowRequest(
    @SerialName("sdk_user_id") val sdkUserId: String,
)
