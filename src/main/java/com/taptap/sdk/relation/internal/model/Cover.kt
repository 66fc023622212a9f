/*
 * Wraps one cover image, falling back to Image() when the key is absent.
 */
package com.taptap.sdk.relation.internal.model

import com.taptap.sdk.common.model.Image
import kotlinx.serialization.Serializable

@Serializable
data class Cover(
    val image: Image = Image()
)
