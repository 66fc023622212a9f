package com.taptap.sdk.bifrost.internal.messages

import com.taptap.sdk.bifrost.internal.Message

/**
 * A subscribe result whose error code the client does not know.
 */
data class UnrecognizedMessage(
    val serviceName: String,
    val serviceCmd: Int) : Message
