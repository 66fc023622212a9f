/*
 * Builder scope for the size of the GradientDrawable returned by getTarget, held as separate int
 * width and height values.
 */
package com.taptap.sdk.components.androidx.kdrawable.size;

import android.graphics.drawable.GradientDrawable;

import com.taptap.sdk.components.androidx.kdrawable.annotation.DrawableDslMarker;

import org.jetbrains.annotations.NotNull;

@DrawableDslMarker
public interface KSize {
    @NotNull
    GradientDrawable getTarget();

    int getWidth();

    void setWidth(int width);

    int getHeight();

    void setHeight(int height);
}
