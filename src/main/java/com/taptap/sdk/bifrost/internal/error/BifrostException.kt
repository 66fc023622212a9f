/*
 * Throwable holding two error codes, both printed in its message text.
 */
package com.taptap.sdk.bifrost.internal.error

sealed class BifrostException private constructor(
    val cmd: BifrostErrorCode,
        val errorCode: BifrostErrorCode
    ) : Throwable("cmd = $cmd, errorCode = $errorCode")
