/*
 * Carries service name, command and payload bytes; not a data class, so equality is by reference.
 */
package com.taptap.sdk.bifrost.internal.messages

import com.taptap.sdk.bifrost.internal.Message

class RawReceivedMessage(
    val serviceName: String,
    val serviceCmd: Int,
    val data: ByteArray): Message
