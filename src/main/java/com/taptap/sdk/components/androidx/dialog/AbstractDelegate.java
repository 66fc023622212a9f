/*
 * Supplies a CommonDialog's content: its onCreate calls onCreateView, then onCreateViewHolder on
 * the holder wrapping that view, then onBindHolder with the arguments, and its onStop calls
 * onViewDestroyed.
 */
package com.taptap.sdk.components.androidx.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class AbstractDelegate {
    public abstract void onCreateViewHolder(@NonNull CommonDialog.ViewHolder holder);

    public abstract void onBindHolder(@NonNull CommonDialog dialog, @NonNull CommonDialog.ViewHolder holder, @NonNull Bundle arguments);

    @NonNull
    public abstract View onCreateView(@NonNull LayoutInflater inflater);

    public abstract void onViewDestroyed();
}
