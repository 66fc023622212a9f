package com.taptap.sdk.compliance.bean

import kotlinx.serialization.Serializable

/** Whether a payment may be made; a refusal comes with the reminder's title and description. */
@Serializable
data class CheckPaymentResult(
    val status: Boolean = false,
    val title: String = "",
    val description: String = "",
)
