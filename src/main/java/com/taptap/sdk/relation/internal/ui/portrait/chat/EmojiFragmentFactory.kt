/*
 * Creates a fresh InputEmojiFragment on every invoke, serving as a no-argument factory function.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import com.taptap.sdk.relation.internal.ui.input.InputEmojiFragment

internal object EmojiFragmentFactory : () -> InputEmojiFragment {
    override fun invoke(): InputEmojiFragment {
        return InputEmojiFragment()
    }
}
