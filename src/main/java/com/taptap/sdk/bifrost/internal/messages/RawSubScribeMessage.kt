/*
 * Carries service, command, integer error code and error bytes without a request id; equality is
 * by reference.
 */
package com.taptap.sdk.bifrost.internal.messages

import com.taptap.sdk.bifrost.internal.Message

class RawSubScribeMessage(
    val serviceName: String,
    val serviceCmd: Int,
    val errorCode: Int,
    val errData: ByteArray) : Message
