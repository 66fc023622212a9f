/*
 * Serializable holder of the "team_id" key; when the key is absent, it decodes as "".
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Extra(@SerialName("team_id") val teamId: String = "")
