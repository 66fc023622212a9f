/*
 * Serializable author record whose fields default to empty strings or zero when absent from the
 * input.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.Serializable

@Serializable
data class Author(
    val avatar: String = "",
    val name: String = "",
    val id: Long = 0L
)
