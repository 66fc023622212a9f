/*
 * Serializable holder for QuickMessage entries; an absent list decodes as an empty list.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.Serializable

@Serializable
data class QuickMessageList(
    val list: List<QuickMessage> = listOf()
)
