/*
 * Serializable request body carrying an alias and the user id, whose JSON key is sdk_user_id.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AliasRequest(
    val alias: String,
    @SerialName("sdk_user_id") val userId: String,
)
