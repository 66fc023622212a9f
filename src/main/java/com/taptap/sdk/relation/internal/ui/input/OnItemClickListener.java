/*
 * Callback that receives the clicked view together with its AddWidgetItem, and neither is ever
 * null.
 */
package com.taptap.sdk.relation.internal.ui.input;

import android.view.View;

import com.taptap.sdk.relation.internal.model.AddWidgetItem;

import org.jetbrains.annotations.NotNull;

public interface OnItemClickListener {
    void onItemClick(@NotNull View view, @NotNull AddWidgetItem item);
}
