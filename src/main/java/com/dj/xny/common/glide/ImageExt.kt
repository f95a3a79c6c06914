/*
 * ImageView extensions that load an image with Glide from a URL or a resource id, with the request
 * tied to the view passed to Glide.with. The variants differ in their crop and placeholder
 * options, or in a rounded-corner transform that is built fresh on every call.
 */
package com.dj.xny.common.glide

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.bumptech.glide.Glide

fun ImageView.loadImage(url: String) {
    Glide.with(this)
        .load(url)
        .centerCrop()
        .optionalCircleCrop()
        .into(this)
}

fun ImageView.loadImageWithPlaceholder(
    url: String,
    centerCrop: Boolean = true,
    @DrawableRes placeholder: Int? = null,
) {
    // The same drawable serves as both the placeholder and the error image.
    loadImageWithOptions(url, centerCrop, placeholder, placeholder)
}

fun ImageView.loadImageWithOptions(
    url: String,
    centerCrop: Boolean = true,
    @DrawableRes placeholder: Int? = null,
    @DrawableRes error: Int? = null,
) {
    Glide.with(this)
        .load(url)
        .apply {
            error(error)
            placeholder?.let { placeholder(it) }
            // When centerCrop is false, no crop is requested here.
            if (centerCrop) {
                centerCrop()
            }
        }
        .into(this)
}

fun ImageView.loadRoundImageRes(
    @RawRes @DrawableRes resId: Int,
    radius: Float,
) {
    Glide.with(this)
        .load(resId)
        .centerCrop()
        .optionalTransform(
            GlideRoundTransform(context, radius).apply {
                setRoundCorners(true, true, true, true)
            }
        )
        .into(this)
}

fun ImageView.loadRoundImage(
    url: String,
    radius: Float,
) {
    Glide.with(this)
        .load(url)
        .centerCrop()
        .optionalTransform(
            GlideRoundTransform(context, radius).apply {
                setRoundCorners(true, true, true, true)
            }
        )
        .into(this)
}

fun ImageView.loadTopRoundImage(
    url: String,
    radius: Float,
) {
    Glide.with(this)
        .load(url)
        .centerCrop()
        .optionalTransform(
            GlideRoundTransform(context, radius).apply {
                // Only the four corner flags differ from loadRoundImage: true, true, false, false
                // instead of all true.
                setRoundCorners(true, true, false, false)
            }
        )
        .into(this)
}
