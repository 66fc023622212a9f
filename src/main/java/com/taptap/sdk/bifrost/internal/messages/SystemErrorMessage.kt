/*
 * A typed realtime message that names only a service and a command.
 */
package com.taptap.sdk.bifrost.internal.messages

import com.taptap.sdk.bifrost.internal.Message

data class SystemErrorMessage(
    val serviceName: String,
    val serviceCmd: Int) : Message
