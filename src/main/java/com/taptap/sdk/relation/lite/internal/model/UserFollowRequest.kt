/*
 * Request body holding one user id, serialized under the sdk_user_id key.
 */
package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class UserFollowRequest(
    @SerialName("sdk_user_id")
    val userId: String
)
