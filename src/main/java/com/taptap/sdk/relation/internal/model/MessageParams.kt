/*
 * Serializable message target; JSON keys obj_type and obj_id map here, and absent fields fall back
 * to defaults.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageParams(
    @SerialName("obj_type")
    val objType: String = "",
    @SerialName("obj_id")
    val objId: String = "",
    val extra: Extra = Extra(),
)
