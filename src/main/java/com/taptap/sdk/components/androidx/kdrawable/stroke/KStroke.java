/*
 * Builder scope for the outline of the GradientDrawable from getTarget: an int width and colour,
 * plus float dash width and dash gap.
 */
package com.taptap.sdk.components.androidx.kdrawable.stroke;

import android.graphics.drawable.GradientDrawable;

import com.taptap.sdk.components.androidx.kdrawable.annotation.DrawableDslMarker;

import org.jetbrains.annotations.NotNull;

@DrawableDslMarker
public interface KStroke {
    @NotNull
    GradientDrawable getTarget();

    int getWidth();

    void setWidth(int width);

    int getColor();

    void setColor(int color);

    float getDashWidth();

    void setDashWidth(float dashWidth);

    float getDashGap();

    void setDashGap(float dashGap);
}
