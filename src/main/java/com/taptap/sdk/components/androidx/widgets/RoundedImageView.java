/*
 * Rounds the image by rebuilding one path at every draw. onDraw fills the eight-value radii array
 * from the four corner radii and the corner type, and clips the canvas to that path while
 * ImageView draws. It then restores the canvas and strokes the same rounded outline as the border.
 * The bounds are read from the current width and height on each pass, so a resize needs no extra
 * handling.
 */
package com.taptap.sdk.components.androidx.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.taptap.sdk.components.androidx.R;

/**
 * An image clipped to rounded corners, with an optional border. Each corner's radius comes from
 * its own attribute, else from cornerRadius. The corner type picks the corners that are rounded:
 * 0 all four, 1 the bottom two, 2 the top two.
 */
public class RoundedImageView extends AppCompatImageView {
    /**
     * Reused by every onDraw, first as the clip shape and then as the border outline, so drawing
     * allocates no new objects.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    /**
     * Holds pairs of x and y radii in the order Path.addRoundRect reads them: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float topLeftRadius;
    private final float topRightRadius;
    private final float bottomLeftRadius;
    private final float bottomRightRadius;
    private final float borderWidth;
    private int cornerType;

    public RoundedImageView(@NonNull Context context) {
        this(context, null);
    }

    public RoundedImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The values are read once and the TypedArray is recycled at once. The radii and width
        // stay fixed after this, so only the corner type can change later.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0);
        float radius = a.getDimension(R.styleable.RoundedImageView_cornerRadius, 0f);
        topLeftRadius = a.getDimension(R.styleable.RoundedImageView_topLeftRadius, radius);
        topRightRadius = a.getDimension(R.styleable.RoundedImageView_topRightRadius, radius);
        bottomLeftRadius = a.getDimension(R.styleable.RoundedImageView_bottomLeftRadius, radius);
        bottomRightRadius = a.getDimension(R.styleable.RoundedImageView_bottomRightRadius, radius);
        borderWidth = a.getDimension(R.styleable.RoundedImageView_borderWidth, 0f);
        borderPaint.setColor(a.getColor(R.styleable.RoundedImageView_borderColor, 0));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    public int getCornerType() {
        return cornerType;
    }

    public void setCornerType(int cornerType) {
        this.cornerType = cornerType;
        // Redraws so the new corner choice shows. Any value other than 1 or 2 rounds all four
        // corners.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean top = cornerType != 1;
        boolean bottom = cornerType != 2;
        radii[0] = radii[1] = top ? topLeftRadius : 0f;
        radii[2] = radii[3] = top ? topRightRadius : 0f;
        radii[4] = radii[5] = bottom ? bottomRightRadius : 0f;
        radii[6] = radii[7] = bottom ? bottomLeftRadius : 0f;
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring here lifts the clip before the border is stroked.
        canvas.restoreToCount(save);
        // A stroke is centred on its path, so the rect is inset by half the width to keep the
        // whole border inside the view. For example, a 4 px border on a 100 px view is drawn along
        // 2..98 and covers 0..100.
        if (borderWidth > 0) {
            bounds.inset(borderWidth / 2, borderWidth / 2);
            clipPath.reset();
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
            canvas.drawPath(clipPath, borderPaint);
        }
    }
}
