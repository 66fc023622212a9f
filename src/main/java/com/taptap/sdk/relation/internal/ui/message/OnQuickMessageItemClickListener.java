/*
 * Callback for a quick message click that passes the QuickMessage with its int position.
 */
package com.taptap.sdk.relation.internal.ui.message;

import com.taptap.sdk.relation.internal.model.QuickMessage;

import org.jetbrains.annotations.NotNull;

public interface OnQuickMessageItemClickListener {
    void onQuickMessageClick(@NotNull QuickMessage quickMessage, int position);
}
