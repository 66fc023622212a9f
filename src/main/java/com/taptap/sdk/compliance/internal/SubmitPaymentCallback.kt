/*
 * Forwards payment-submission outcomes unchanged to an optional inner callback, and drops both
 * outcomes silently when that callback is null.
 */
package com.taptap.sdk.compliance.internal

import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import kotlinx.serialization.json.JsonElement

class SubmitPaymentCallback(private val callback: TapTapCallback<JsonElement>?) : TapTapCallback<JsonElement> {
  override fun onFail(exception: TapTapException) {
    callback?.onFail(exception)
  }

  override fun onSuccess(result: JsonElement) {
    callback?.onSuccess(result)
  }
}
