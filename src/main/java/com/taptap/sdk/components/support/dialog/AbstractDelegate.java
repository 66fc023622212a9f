/*
 * Base for pluggable CommonDialog content: subclasses build the root view from an inflater, set up
 * a ViewHolder, bind it with the dialog and an arguments Bundle, and react when that view is
 * destroyed.
 */
package com.taptap.sdk.components.support.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractDelegate {
    public abstract void onCreateViewHolder(@NotNull CommonDialog.ViewHolder holder);

    public abstract void onBindHolder(@NotNull CommonDialog dialog, @NotNull CommonDialog.ViewHolder holder, @NotNull Bundle arguments);

    @NotNull
    public abstract View onCreateView(@NotNull LayoutInflater inflater);

    public abstract void onViewDestroyed();
}
