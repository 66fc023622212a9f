/*
 * Holds one page of RelationLiteUserItem entries decoded from JSON, with a continuation token and
 * truncation flag.
 */
package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key decodes to an empty list, empty token or false.
 */
@Serializable
internal data class RelationLiteUserList(
    val list: List<RelationLiteUserItem> = emptyList(),
    @SerialName("next_continuation_token")
    val nextContinuationToken: String = "",
    @SerialName("is_truncated")
    val isTruncated: Boolean = false
)
