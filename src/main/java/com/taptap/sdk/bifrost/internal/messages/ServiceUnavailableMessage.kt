/*
 * Value message of service name and command, with generated equals and hashCode.
 */
package com.taptap.sdk.bifrost.internal.messages

import com.taptap.sdk.bifrost.internal.Message

data class ServiceUnavailableMessage(
    val serviceName: String,
    val serviceCmd: Int) : Message
