/*
 * Builder scope for a gradient's centre point on the GradientDrawable from getTarget, held as
 * separate float x and y values.
 */
package com.taptap.sdk.components.androidx.kdrawable.gradient;

import android.graphics.drawable.GradientDrawable;

import com.taptap.sdk.components.androidx.kdrawable.annotation.DrawableDslMarker;

import org.jetbrains.annotations.NotNull;

@DrawableDslMarker
public interface KGradientCenter {
    @NotNull
    GradientDrawable getTarget();

    float getX();

    void setX(float x);

    float getY();

    void setY(float y);
}
