/*
 * Describes the object a message refers to; every field has a default, so JSON with missing keys
 * still decodes.
 */
package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageParams(
    @SerialName("obj_type") val objType: String = "",
    @SerialName("obj_id") val objId: String = "",
    val extra: Extra = Extra()
)
