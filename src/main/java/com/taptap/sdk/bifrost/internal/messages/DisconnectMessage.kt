/*
 * Data-class message carrying a service name and command, compared by both fields.
 */
package com.taptap.sdk.bifrost.internal.messages

import com.taptap.sdk.bifrost.internal.Message

data class DisconnectMessage(
    val serviceName: String,
    val serviceCmd: Int
) : Message
