/*
 * Center-crops a bitmap to the requested size and redraws it with rounded corners, optionally
 * leaving chosen corners square. The radius and the four corner flags make up the key that feeds
 * the disk cache key, equals and hashCode, so transforms with equal settings share cached results
 * and transforms that differ do not.
 */
package com.dj.xny.common.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * 居中裁剪后圆角，radius 为 px；未选中的角保持直角。
 */
class GlideRoundTransform(context: Context, private val radius: Float) : BitmapTransformation() {

    private var leftTop = true
    private var rightTop = true
    private var leftBottom = true
    private var rightBottom = true

    /**
     * This changes the cache key, so set the corners before the transform is given to a Glide
     * request.
     */
    fun setRoundCorners(leftTop: Boolean, rightTop: Boolean, leftBottom: Boolean, rightBottom: Boolean) {
        this.leftTop = leftTop
        this.rightTop = rightTop
        this.leftBottom = leftBottom
        this.rightBottom = rightBottom
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        // Glide's pool returns a bitmap of only transparent pixels, so everything outside the
        // drawn rounded rectangle stays transparent.
        val result = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The CLAMP shader paints the cropped source at its own coordinates, so any shape drawn
        // with this paint fills with the matching image pixels.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val w = source.width.toFloat()
        val h = source.height.toFloat()
        canvas.drawRoundRect(RectF(0f, 0f, w, h), radius, radius, paint)
        // 不需要圆角的角用直角矩形盖住
        if (!leftTop) canvas.drawRect(0f, 0f, radius, radius, paint)
        // Example: radius 20 on a 200×100 bitmap paints the source square x 180..200, y 0..20 over
        // the top-right curve, which restores a sharp corner.
        if (!rightTop) canvas.drawRect(w - radius, 0f, w, radius, paint)
        if (!leftBottom) canvas.drawRect(0f, h - radius, radius, h, paint)
        if (!rightBottom) canvas.drawRect(w - radius, h - radius, w, h, paint)
        return result
    }

    private fun key() = "$ID:$radius:$leftTop:$rightTop:$leftBottom:$rightBottom"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key().toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?) = other is GlideRoundTransform && other.key() == key()

    override fun hashCode() = key().hashCode()

    companion object {
        private const val ID = "com.dj.xny.common.glide.GlideRoundTransform"
    }
}
