package com.taptap.sdk.components.support.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import d0.d_2;

/**
 * Supplies and fills a CommonDialog's content. Subclasses inflate the view, set up the holder,
 * then bind it from the arguments Bundle.
 */
public abstract class AbstractDelegate {
    public abstract void onCreateViewHolder(@d_2 CommonDialog.ViewHolder holder);

    public abstract void onBindHolder(@d_2 CommonDialog dialog, @d_2 CommonDialog.ViewHolder holder, @d_2 Bundle arguments);

    @d_2
    public abstract View onCreateView(@d_2 LayoutInflater inflater);

    /**
     * Release view references here.
     */
    public abstract void onViewDestroyed();
}
