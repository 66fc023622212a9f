/*
 * Draws a toggle switch in onDraw from one position value, fraction, which the checked state sets
 * and the slide animation moves. Its look is read once from XML attributes in init. A tap runs
 * performClick, then toggle. Toggle flips isChecked, which snaps fraction to the new end, then
 * animates fraction across and notifies the listener.
 */
package com.taptap.sdk.components.androidx.toggle

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.taptap.sdk.components.androidx.R

/**
 * An on/off switch: a rounded track with a round button that slides to the right when checked.
 * A tap toggles it and tells the listener; setting [isChecked] from code does not. Its look comes
 * from the `sb_*` attributes (colors, border and indicator widths, button shadow, slide effect).
 */
class SwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Fired only by toggle, once isChecked holds the new value.
     */
    interface OnCheckedChangeListener {
        fun onCheckedChanged(view: SwitchButton, isChecked: Boolean)
    }

    private val density = context.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val track = RectF()
    private var listener: OnCheckedChangeListener? = null
    /**
     * Kept so that assigning isChecked can cancel a running slide.
     */
    private var animator: ValueAnimator? = null

    /** Where the button stands: 0 at the left (unchecked) to 1 at the right (checked). */
    private var fraction = 0f

    private val trackColor: Int
    private val borderWidth: Float
    private val buttonColor: Int
    private val checkedColor: Int
    private val checkedButtonColor: Int
    private val checkLineColor: Int
    private val checkLineWidth: Float
    private val effectDuration: Long
    private val enableEffect: Boolean
    private val shadowColor: Int
    private val shadowEffect: Boolean
    private val shadowOffset: Float
    private val shadowRadius: Float
    private val showIndicator: Boolean
    private val uncheckColor: Int
    private val uncheckButtonColor: Int
    private val uncheckCircleColor: Int
    private val uncheckCircleRadius: Float
    private val uncheckCircleWidth: Float

    var isChecked: Boolean = false
        set(value) {
            // Cancelled first so a running slide cannot overwrite the snapped fraction afterwards.
            animator?.cancel()
            field = value
            fraction = if (value) 1f else 0f
            invalidate()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton, defStyleAttr, 0)
        trackColor = a.getColor(R.styleable.SwitchButton_sb_background, Color.WHITE)
        borderWidth = a.getDimension(R.styleable.SwitchButton_sb_border_width, dp(1f))
        buttonColor = a.getColor(R.styleable.SwitchButton_sb_button_color, Color.WHITE)
        checkedColor = a.getColor(R.styleable.SwitchButton_sb_checked_color, 0xFF51D367.toInt())
        // Falls back to buttonColor, so buttonColor must be read before this and before the
        // unchecked button color.
        checkedButtonColor = a.getColor(R.styleable.SwitchButton_sb_checkedbutton_color, buttonColor)
        checkLineColor = a.getColor(R.styleable.SwitchButton_sb_checkline_color, Color.WHITE)
        checkLineWidth = a.getDimension(R.styleable.SwitchButton_sb_checkline_width, dp(1f))
        effectDuration = a.getInt(R.styleable.SwitchButton_sb_effect_duration, 300).toLong()
        enableEffect = a.getBoolean(R.styleable.SwitchButton_sb_enable_effect, true)
        shadowColor = a.getColor(R.styleable.SwitchButton_sb_shadow_color, 0x33000000)
        shadowEffect = a.getBoolean(R.styleable.SwitchButton_sb_shadow_effect, true)
        shadowOffset = a.getDimension(R.styleable.SwitchButton_sb_shadow_offset, dp(1.5f))
        shadowRadius = a.getDimension(R.styleable.SwitchButton_sb_shadow_radius, dp(2.5f))
        showIndicator = a.getBoolean(R.styleable.SwitchButton_sb_show_indicator, true)
        uncheckColor = a.getColor(R.styleable.SwitchButton_sb_uncheck_color, 0xFFDDDDDD.toInt())
        uncheckButtonColor = a.getColor(R.styleable.SwitchButton_sb_uncheckbutton_color, buttonColor)
        uncheckCircleColor = a.getColor(R.styleable.SwitchButton_sb_uncheckcircle_color, 0xFFAAAAAA.toInt())
        uncheckCircleRadius = a.getDimension(R.styleable.SwitchButton_sb_uncheckcircle_radius, dp(4f))
        uncheckCircleWidth = a.getDimension(R.styleable.SwitchButton_sb_uncheckcircle_width, dp(1.5f))
        // Runs the setter, which uses animator and fraction; both are declared above, so they are
        // already initialised.
        isChecked = a.getBoolean(R.styleable.SwitchButton_sb_checked, false)
        a.recycle()
        isClickable = true
        // Hardware rendering on older platforms does not draw Paint.setShadowLayer on shapes,
        // hence the software layer when the shadow is on.
        if (shadowEffect) setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    /** Flips the state, sliding the button if the effect is on, and tells the listener. */
    fun toggle() {
        val checked = !isChecked
        isChecked = checked
        if (enableEffect) {
            // Runs from the end opposite the one the setter just set. Turning on animates 0 to 1
            // and turning off animates 1 to 0, whatever the current position.
            animator = ValueAnimator.ofFloat(if (checked) 0f else 1f, fraction).apply {
                duration = effectDuration
                addUpdateListener {
                    fraction = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        }
        listener?.onCheckedChanged(this, checked)
    }

    override fun performClick(): Boolean {
        toggle()
        // Toggling before super lets a click listener see the new state.
        return super.performClick()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize keeps an exact size and otherwise takes the default, capped by an at-most
        // limit; at density 2 that is 116 by 72 px.
        setMeasuredDimension(
            resolveSize(dp(58f).toInt(), widthMeasureSpec),
            resolveSize(dp(36f).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        // A stroke is centred on its path, so half the border keeps it inside the view. With the
        // shadow on, the default inset of 2.5 + 1.5 = 4 dp leaves room for the blur and the
        // offset.
        val inset = if (shadowEffect) shadowRadius + shadowOffset else borderWidth / 2
        track.set(
            paddingLeft + inset, paddingTop + inset,
            width - paddingRight - inset, height - paddingBottom - inset
        )
        // Half the height gives round ends. A 36 dp view with no padding and a 4 dp inset has
        // radius 14 dp and button radius 13 dp, inside the border.
        val radius = track.height() / 2
        val buttonRadius = radius - borderWidth

        // Track: the unchecked background with its border, filled with the checked color as
        // the button moves right.
        paint.style = Paint.Style.FILL
        paint.color = trackColor
        canvas.drawRoundRect(track, radius, radius, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth
        paint.color = uncheckColor
        canvas.drawRoundRect(track, radius, radius, paint)
        paint.style = Paint.Style.FILL
        paint.color = checkedColor
        // Replaces the checked color's alpha: at fraction 0.5 it is 127, half covering the
        // unchecked track.
        paint.alpha = (255 * fraction).toInt()
        canvas.drawRoundRect(track, radius, radius, paint)
        paint.alpha = 255

        if (showIndicator) {
            paint.style = Paint.Style.STROKE
            // Past halfway the indicator changes ends; it is drawn before the button, which covers
            // it while sliding.
            if (fraction > 0.5f) {
                paint.color = checkLineColor
                paint.strokeWidth = checkLineWidth
                val x = track.left + radius
                canvas.drawLine(x, track.centerY() - radius / 3, x, track.centerY() + radius / 3, paint)
            } else {
                paint.color = uncheckCircleColor
                paint.strokeWidth = uncheckCircleWidth
                canvas.drawCircle(track.right - radius, track.centerY(), uncheckCircleRadius, paint)
            }
        }

        paint.style = Paint.Style.FILL
        paint.color = if (fraction > 0.5f) checkedButtonColor else uncheckButtonColor
        if (shadowEffect) paint.setShadowLayer(shadowRadius, 0f, shadowOffset, shadowColor)
        // The centre runs from left + radius at fraction 0 to right - radius at 1. A 50 px track
        // with radius 14 puts fraction 0.5 at 25 px.
        val x = track.left + radius + (track.width() - 2 * radius) * fraction
        canvas.drawCircle(x, track.centerY(), buttonRadius, paint)
        // Cleared so that the next frame's track is drawn without a shadow.
        paint.clearShadowLayer()
    }

    /**
     * Converts dp to pixels: dp(1.5f) is 4.5 px at density 3.
     */
    private fun dp(value: Float) = value * density
}
