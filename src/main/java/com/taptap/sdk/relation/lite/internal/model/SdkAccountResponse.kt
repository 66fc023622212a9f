/*
 * Wraps one decoded SdkUserInfo; a missing user key falls back to SdkUserInfo().
 */
package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class SdkAccountResponse(
    val user: SdkUserInfo = SdkUserInfo()
)
