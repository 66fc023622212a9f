/*
 * Builder scope for the corner radii of the GradientDrawable returned by getTarget. It holds one
 * overall radius plus separate float values for the top-left, top-right, bottom-left and
 * bottom-right corners, each with its own getter and setter.
 */
package com.taptap.sdk.components.androidx.kdrawable.corners;

import android.graphics.drawable.GradientDrawable;

import com.taptap.sdk.components.androidx.kdrawable.annotation.DrawableDslMarker;

import org.jetbrains.annotations.NotNull;

@DrawableDslMarker
public interface KCorners {
    @NotNull
    GradientDrawable getTarget();

    float getRadius();

    void setRadius(float radius);

    float getTopLeft();

    void setTopLeft(float topLeft);

    float getTopRight();

    void setTopRight(float topRight);

    float getBottomLeft();

    void setBottomLeft(float bottomLeft);

    float getBottomRight();

    void setBottomRight(float bottomRight);
}
