package com.taptap.sdk.bifrost.internal.messages

import com.taptap.sdk.bifrost.internal.Message

/**SubScribe cmd succeeded*/
class SubScribeSuccessMessage(val serviceName: String, val serviceCmd: Int) : Message
