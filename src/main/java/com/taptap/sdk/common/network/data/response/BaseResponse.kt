package com.taptap.sdk.common.network.data.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** The SDK envelope: `{"success":true,"data":{..}}`, or `success:false` with the error in `data`. */
@Serializable
class BaseResponse(
    val success: Boolean = false,
    val data: JsonElement? = null,
)
