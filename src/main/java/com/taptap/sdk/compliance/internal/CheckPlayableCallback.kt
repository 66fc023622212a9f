/*
 * Completes login after the playability check. A failure goes to the outer callback plus message
 * 1200 with a network-error description; a success always ends with success reported to the outer
 * callback.
 */
package com.taptap.sdk.compliance.internal

import com.taptap.sdk.compliance.bean.CheckPlayResult
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException

internal class CheckPlayableCallback(
    private val bindCallback: TapTapCallback<Any>?,
) : TapTapCallback<Pair<Boolean, CheckPlayResult?>> {
    override fun onFail(exception: TapTapException) {
        bindCallback?.onFail(exception)
        TapComplianceInternal.notifyMessageInternal(1200,
            mapOf("description" to "网络异常，请稍后重试"))
    }

    override fun onSuccess(result: Pair<Boolean, CheckPlayResult?>) {
        // True hands the possibly null result to handleUnlimitedAge; false only sends message 500.
        if (result.first) {
            //处理游戏可不可以玩
            TapComplianceInternal.handleUnlimitedAge(result.second)
        } else {
            TapComplianceInternal.notifyMessageInternal(500)
        }
        //通知前端游戏登陆成功
        bindCallback?.onSuccess(null)
    }
}
