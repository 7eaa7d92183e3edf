/*
 * Draws one rounded rectangle twice, first with a paint that has a shadow layer and then with a
 * plain paint of the same colour on top, so only the shadow outside the shape stays visible. The
 * shape is inset from the bounds by the shadow radius on each side so the blur fits inside them.
 * The companion sets the drawable as a view's background and switches that view to a software
 * layer.
 */
package com.android.duia.courses.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View

/** A rounded background of one colour with a shadow around it. */
class ShadowDrawable(
    private val bgColor: Int,
    private val shapeRadius: Int,
    shadowColor: Int,
    private val shadowRadius: Int,
    private val offsetX: Int,
    private val offsetY: Int
) : Drawable() {
    /**
     * Shares the background colour, so the second draw covers this shape exactly and leaves only
     * the blurred, offset edge visible.
     */
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = bgColor
        setShadowLayer(shadowRadius.toFloat(), offsetX.toFloat(), offsetY.toFloat(), shadowColor)
    }
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = bgColor }

    override fun draw(canvas: Canvas) {
        // E.g. bounds 0,0 to 100,60 with shadowRadius 10 and offset 0,4 give a shape from 10,6 to
        // 90,46. The shadow, shifted 4 px down, then spans 10,10 to 90,50 before its blur, which
        // fits inside the bounds.
        val rect = RectF(
            (bounds.left + shadowRadius - offsetX).toFloat(), (bounds.top + shadowRadius - offsetY).toFloat(),
            (bounds.right - shadowRadius - offsetX).toFloat(), (bounds.bottom - shadowRadius - offsetY).toFloat()
        )
        canvas.drawRoundRect(rect, shapeRadius.toFloat(), shapeRadius.toFloat(), shadowPaint)
        canvas.drawRoundRect(rect, shapeRadius.toFloat(), shapeRadius.toFloat(), bgPaint)
    }

    override fun setAlpha(alpha: Int) {
        shadowPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        shadowPaint.colorFilter = colorFilter
    }

    /**
     * TRANSLUCENT because the shadow and the rounded corners leave parts of the bounds uncovered.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        /** Gives the view this background (drawn in software, which shadow layers need). */
        @JvmStatic
        fun setShadowDrawable(view: View, bgColor: Int, shapeRadius: Int, shadowColor: Int, shadowRadius: Int, offsetX: Int, offsetY: Int) {
            // Before API 28, hardware-accelerated drawing applies setShadowLayer only to text, so
            // a software layer is needed for the shape's shadow to render.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            view.background = ShadowDrawable(bgColor, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY)
        }
    }
}
