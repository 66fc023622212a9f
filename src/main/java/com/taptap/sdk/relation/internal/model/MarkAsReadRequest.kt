/*
 * Serializable body with one required type field, so decoding JSON without it throws.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class MarkAsReadRequest(
    val type: String,
)
