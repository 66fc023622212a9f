/*
 * Carries one text field, which takes its default when the key is absent.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.Serializable

@Serializable
data class MessageContents(
    val text: String = "",
)
