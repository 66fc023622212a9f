/*
 * Holds a response's banner_notice flag, which defaults to false when the field is absent.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class UserSettingResponse (
    @SerialName("banner_notice")
    val bannerNotice: Boolean = false
)
