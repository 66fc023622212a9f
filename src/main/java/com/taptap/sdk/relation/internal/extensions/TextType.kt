package com.taptap.sdk.relation.internal.extensions

/**
 * A piece of a chat text: an emoji identifier such as "[smile]" (EMOTION) or plain text.
 */
enum class TextType {
    EMOTION,
    TEXT,
}
