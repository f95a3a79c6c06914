/*
 * Loads a URL into an ImageView with Glide, center-cropped and then circle-cropped, showing the
 * default avatar while loading and on error.
 */
package com.fenriria.app.uikit.ext

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fenriria.app.resource.R

fun ImageView.loadCircleImage(url: String) {
    Glide.with(this).load(url)
        .centerCrop()
        .error(R.mipmap.default_avatar)
        .placeholder(R.mipmap.default_avatar)
        .optionalCircleCrop()
        .into(this)
}
