/*
 * Serializable payload holding one user id, encoded under the key sdk_user_id.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class UserUnfollowRequest(
    @SerialName("sdk_user_id")
    val userId: String,
)
