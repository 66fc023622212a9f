/*
 * Carries a request id, service, command, integer error code and error bytes; equality is by
 * reference.
 */
package com.taptap.sdk.bifrost.internal.messages

import com.taptap.sdk.bifrost.internal.Message

class RawRequestMessage(
    val requestId: Long,
    val serviceName: String,
    val serviceCmd: Int,
    val errorCode: Int,
    val errData: ByteArray) : Message
