package com.taptap.sdk.bifrost.internal.messages

import com.taptap.sdk.bifrost.internal.Message

/**Invalid Request*/
data class InvalidRequestMessage(val serviceName: String, val serviceCmd: Int) : Message
