package com.taptap.sdk.bifrost.internal.messages

import com.taptap.sdk.bifrost.internal.Message

/**Invalid Token*/
data class InvalidTokenMessage(val serviceName: String, val serviceCmd: Int) : Message
