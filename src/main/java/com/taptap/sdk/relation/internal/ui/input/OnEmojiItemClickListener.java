/*
 * Callback that receives the Emoji that was clicked, which is never null.
 */
package com.taptap.sdk.relation.internal.ui.input;

import com.taptap.sdk.relation.internal.model.Emoji;

import org.jetbrains.annotations.NotNull;

public interface OnEmojiItemClickListener {
    void onEmojiItemClick(@NotNull Emoji emoji);
}
