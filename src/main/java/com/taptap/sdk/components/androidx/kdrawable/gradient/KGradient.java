package com.taptap.sdk.components.androidx.kdrawable.gradient;

import android.graphics.drawable.GradientDrawable;

import com.taptap.sdk.components.androidx.kdrawable.KGradientDrawable;
import com.taptap.sdk.components.androidx.kdrawable.annotation.DrawableDslMarker;

import d0.d_2;
import d0.e;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Gradient settings for the target. Type and orientation use the KGradientDrawable enums, not the
 * platform's own ones.
 */
@DrawableDslMarker
public interface KGradient {
    @d_2
    GradientDrawable getTarget();

    @d_2
    KGradientDrawable.Type getGradientType();

    void setGradientType(@d_2 KGradientDrawable.Type gradientType);

    @e
    int[] getColors();

    void setColors(@e int[] colors);

    @d_2
    KGradientDrawable.Orientation getOrientation();

    void setOrientation(@d_2 KGradientDrawable.Orientation orientation);

    /**
     * The block receives the center object to configure, and that same center type is returned.
     */
    @d_2
    KGradientCenter gradientCenter(@d_2 Function1<? super KGradientCenter, Unit> block);
}
