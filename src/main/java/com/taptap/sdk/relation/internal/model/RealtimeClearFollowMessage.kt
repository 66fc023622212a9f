/*
 * Serializable Message holding a list of integer types; an absent field decodes to an empty list.
 */
package com.taptap.sdk.relation.internal.model

import com.taptap.sdk.bifrost.internal.Message
import kotlinx.serialization.Serializable

@Serializable
internal data class RealtimeClearFollowMessage(
    val types: List<Int> = emptyList()
) : Message
