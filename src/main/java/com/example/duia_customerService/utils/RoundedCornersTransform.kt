/*
 * A Glide transformation that paints the source through a shader into a pooled bitmap of the same
 * size, rounding all four corners. It then paints square patches back over the corners that were
 * switched off. The cache key carries the radius and the corner flags, so differently shaped
 * results are cached separately.
 */
package com.example.duia_customerService.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds the chosen corners of a card image by [radius] pixels; the others stay square.
 */
class RoundedCornersTransform(context: Context, private val radius: Int) : BitmapTransformation() {

    /**
     * All four corners start rounded. setNeedCorner swaps in a new array, which affects only
     * transforms that run after it.
     */
    private var corners = booleanArrayOf(true, true, true, true)

    /** Which corners are rounded: left top, right top, left bottom, right bottom. */
    fun setNeedCorner(leftTop: Boolean, rightTop: Boolean, leftBottom: Boolean, rightBottom: Boolean) {
        corners = booleanArrayOf(leftTop, rightTop, leftBottom, rightBottom)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The output keeps the source's size, and outWidth and outHeight are not read. pool.get
        // returns a bitmap of transparent pixels, so the area outside the rounded rect stays
        // transparent.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // CLAMP with no matrix maps the source one-to-one onto the canvas, so any shape drawn with
        // this paint shows the source pixels beneath it.
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val r = radius.toFloat()
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), r, r, paint)
        // corners that stay square are painted over with plain squares
        val squares = arrayOf(
            RectF(0f, 0f, r, r), RectF(width - r, 0f, width.toFloat(), r),
            RectF(0f, height - r, r, height.toFloat()), RectF(width - r, height - r, width.toFloat(), height.toFloat())
        )
        // The index order matches setNeedCorner and squares: 0 left top, 1 right top, 2 left
        // bottom, 3 right bottom. For example, a 200×100 image with radius 12 and right bottom off
        // redraws RectF(188, 88, 200, 100) with source pixels, giving back a square corner.
        for (i in corners.indices) {
            if (!corners[i]) {
                canvas.drawRect(squares[i], paint)
            }
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Radius 12 with flags true, true, false, false gives "RoundedCornersTransform12true,
        // true, false, false", so changing either the radius or a flag changes the key.
        messageDigest.update(("RoundedCornersTransform$radius" + corners.joinToString()).toByteArray())
    }
}
