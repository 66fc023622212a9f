/*
 * Holds one optional string code that kotlinx.serialization reads and writes under the name
 * "code".
 */
package com.taptap.sdk.review.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because code defaults to null, input without a code field still deserializes.
 */
@Serializable
data class TapCrossAppCode(
    @SerialName("code")
    var code: String? = null
)
