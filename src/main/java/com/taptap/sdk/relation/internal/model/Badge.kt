/*
 * Serializable badge wrapping one icon, which falls back to a default-constructed Image when
 * omitted.
 */
package com.taptap.sdk.relation.internal.model

import com.taptap.sdk.common.model.Image
import kotlinx.serialization.Serializable

@Serializable
data class Badge(
    val icon: Image = Image()
)
