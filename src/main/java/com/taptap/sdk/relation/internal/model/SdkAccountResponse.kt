/*
 * Serializable wrapper around one user object; a missing user key decodes to a default
 * SdkUserInfo.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.Serializable

@Serializable
data class SdkAccountResponse(
    val user: SdkUserInfo = SdkUserInfo(),
)
