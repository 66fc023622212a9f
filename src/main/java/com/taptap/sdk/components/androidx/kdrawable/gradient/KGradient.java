/*
 * Builder scope for a gradient fill on the GradientDrawable returned by getTarget. It exposes the
 * gradient type and orientation as the nested enums-like types of KGradientDrawable, and an
 * optional colour array that may be null. A nested scope for the gradient centre is reached
 * through gradientCenter.
 */
package com.taptap.sdk.components.androidx.kdrawable.gradient;

import android.graphics.drawable.GradientDrawable;

import com.taptap.sdk.components.androidx.kdrawable.KGradientDrawable;
import com.taptap.sdk.components.androidx.kdrawable.annotation.DrawableDslMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@DrawableDslMarker
public interface KGradient {
    @NotNull
    GradientDrawable getTarget();

    @NotNull
    KGradientDrawable.Type getGradientType();

    void setGradientType(@NotNull KGradientDrawable.Type gradientType);

    @Nullable
    int[] getColors();

    void setColors(@Nullable int[] colors);

    @NotNull
    KGradientDrawable.Orientation getOrientation();

    void setOrientation(@NotNull KGradientDrawable.Orientation orientation);

    /**
     * Takes a block that receives a KGradientCenter scope, and returns that scope so the caller
     * can keep using it after the block runs.
     */
    @NotNull
    KGradientCenter gradientCenter(@NotNull Function1<? super KGradientCenter, Unit> block);
}
