package com.taptap.sdk.common.network.throwable

import kotlinx.serialization.Serializable
import java.io.IOException

/** A failure envelope from the server on the Retrofit path; [err] is its data. */
class TapNetworkException(val err: TapNetworkError) : IOException(err.msg)

/** The `data` of a failure envelope: `{"code":..,"msg":..,"error":..}`. */
@Serializable
data class TapNetworkError(val code: Int = 0, val msg: String = "", val error: String = "")
