package com.taptap.sdk.compliance

import android.app.Activity
import com.taptap.sdk.compliance.bean.CheckPaymentResult
import com.taptap.sdk.compliance.internal.TapComplianceInternal
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import kotlinx.serialization.json.JsonElement

/** The anti-addiction (real-name and play-time) check of the game's players. */
object TapTapCompliance {
    /** Adds a listener of the check's result codes; the same instance is added once. */
    @JvmStatic
    fun registerComplianceCallback(callback: TapTapComplianceCallback) {
        TapComplianceInternal.registerComplianceCallback(callback)
    }

    /** Runs the check for the player [userId] (the TapTap account's unionId); a run in progress is kept. */
    @JvmStatic
    fun startup(activity: Activity, userId: String) {
        TapComplianceInternal.startup(activity, userId)
    }

    /** Asks whether the checked player may pay [amount] (in fen); a refusal also shows a reminder. */
    @JvmStatic
    fun checkPaymentLimit(activity: Activity, amount: Long, callback: TapTapCallback<CheckPaymentResult>?) {
        TapComplianceInternal.checkPaymentLimit(activity, amount, callback)
    }

    /** Records a payment of [amount] (in fen) that the checked player made. */
    @JvmStatic
    fun submitPayment(amount: Long, callback: TapTapCallback<JsonElement>?) {
        TapComplianceInternal.submitPayment(amount, callback)
    }
}
