package com.taptap.sdk.bifrost.internal.convert

import com.taptap.sdk.bifrost.internal.Message

/**
 * Turns a raw transport message into its typed form; null when it has none.
 */
internal interface MessageConvertor {
    fun convert(message: Message): Message?
}
