package com.taptap.sdk.components.androidx.kdrawable.size;

import android.graphics.drawable.GradientDrawable;

import com.taptap.sdk.components.androidx.kdrawable.annotation.DrawableDslMarker;

import d0.d_2;

/**
 * The int width and height mirror GradientDrawable.setSize(int, int).
 */
@DrawableDslMarker
public interface KSize {
    @d_2
    GradientDrawable getTarget();

    int getWidth();

    void setWidth(int width);

    int getHeight();

    void setHeight(int height);
}
