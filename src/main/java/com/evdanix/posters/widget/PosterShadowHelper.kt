/*
 * Draws a rounded rectangle with a drop shadow to serve as a view background. Each setter stores
 * one value and returns the helper, so calls can be chained before into(view) installs it as the
 * view's background on a software layer. Every draw recomputes the rectangle from the current
 * bounds and rebuilds the paint from the stored fields, so a changed setting shows on the next
 * draw.
 */
package com.evdanix.posters.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.view.ViewCompat

class PosterShadowHelper : Drawable() {

    private var mPaint: Paint = Paint()
    private var mColor: Int = 0
    private lateinit var mRectF: RectF
    private var mRadius: Int = 0
    private var mOffsetX: Int = 0
    private var mOffsetY: Int = 0
    private var mShadowRadius: Int = 0
    private var mShadowColor: Int = 0
    private var mLinearGradient: LinearGradient? = null
    private var mGradientColorArray: IntArray? = null
    private var mGradientPositions: FloatArray? = null

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        // The rectangle is inset by the shadow radius and shifted against the shadow offset.
        // Example: bounds 0,0,100,100 with shadow radius 10 and offsets 4 and 6 give 6,4,86,84.
        // The shadow layer then moves the shadow by 4 and 6 to 10,10,90,90, which leaves 10 pixels
        // on every side for the blur.
        val left = bounds.left + mShadowRadius - mOffsetX
        val top = bounds.top + mShadowRadius - mOffsetY
        val right = bounds.right - mShadowRadius - mOffsetX
        val bottom = bounds.bottom - mShadowRadius - mOffsetY
        // mRectF must be assigned before initPaint runs, because the gradient reads its left and
        // right edges.
        mRectF = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        initPaint()
        canvas.drawRoundRect(mRectF, mRadius.toFloat(), mRadius.toFloat(), mPaint)
    }

    private fun initPaint() {

        // A new Paint is made on each draw and carries only the antialias flag, the shadow layer
        // and the color or shader set below.
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.setShadowLayer(
            mShadowRadius.toFloat(),
            mOffsetX.toFloat(),
            mOffsetY.toFloat(),
            mShadowColor
        )

        val gradientColorArray = mGradientColorArray
        // A gradient needs at least two colors; with no colors or only one, the solid background
        // color is used instead.
        if (gradientColorArray != null && gradientColorArray.size > 1) {
            // Positions are passed only when there is exactly one per color. Otherwise null makes
            // LinearGradient spread the colors evenly, for example three colors at 0, 0.5 and 1.
            val hasPositions = mGradientPositions?.isNotEmpty() == true
                    && mGradientPositions?.size == gradientColorArray.size

            var gradient = mLinearGradient
            if (gradient == null) {
                // The gradient runs horizontally from the rectangle's left edge to its right edge,
                // and CLAMP repeats the end colors beyond those edges.
                gradient = LinearGradient(
                    mRectF.left,
                    0f,
                    mRectF.right,
                    0f,
                    gradientColorArray,
                    if (hasPositions) mGradientPositions else null,
                    Shader.TileMode.CLAMP
                )
            }
            mPaint.shader = gradient

        } else {
            mPaint.color = mColor
        }
    }

    override fun setAlpha(alpha: Int) {
        mPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // Translucent, because the shadow and the rounded corners leave parts of the bounds
        // uncovered.
        return PixelFormat.TRANSLUCENT
    }

    /**
     * 单一背景颜色
     */
    fun setBackgroundColor(color: Int): PosterShadowHelper {
        mColor = color
        return this
    }

    /**
     * 设置圆角
     */
    fun setRadius(r: Int): PosterShadowHelper {
        mRadius = r
        return this
    }

    /**
     * X轴阴影偏移距离，偏移后会空出一部分，让阴影最大化展示
     */
    fun setShadowDx(dx: Int): PosterShadowHelper {
        mOffsetX = dx
        return this
    }

    /**
     * Y轴阴影偏移距离，偏移后会空出一部分，让阴影最大化展示
     */
    fun setShadowDy(dy: Int): PosterShadowHelper {
        mOffsetY = dy
        return this
    }

    /**
     * 阴影半径
     */
    fun setShadowRadius(shadowRadius: Int): PosterShadowHelper {
        mShadowRadius = shadowRadius
        return this
    }

    fun setShadowColor(shadowColor: Int): PosterShadowHelper {
        mShadowColor = shadowColor
        return this
    }

    /**
     * 组合方法
     */
    fun into(view: View) {
        // 仅支持View阴影,关闭硬件加速
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        ViewCompat.setBackground(view, this)
    }
}
